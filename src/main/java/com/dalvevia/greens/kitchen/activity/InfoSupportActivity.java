/*
 * Shows the support screen and, when its button is tapped, passes a fixed intent URI to
 * AlipayUtils.openAlipayQr. This happens only if AlipayUtils.isAlipayInstalled reports the client
 * present; otherwise the tap does nothing. onCreate inflates the layout, then initViews looks up
 * the views and registers the activity as the button's click listener.
 */
package com.dalvevia.greens.kitchen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.util.AlipayUtils;

public class InfoSupportActivity extends AppCompatActivity implements
		View.OnClickListener {
	private Toolbar toolbar;
	private TextView cacheText;
	private Button supportButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support);
		initViews();
	}

	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.tb_play);
		cacheText = (TextView) findViewById(R.id.tv_cache);
		supportButton = (Button) findViewById(R.id.btn_support);

		// The activity is the only click listener it registers, so onClick does not check which
		// view was tapped.
		supportButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The check runs on every tap, so installing or removing the client while this screen is
		// open is picked up on the next tap.
		boolean hasAliPanyClient = AlipayUtils
				.isAlipayInstalled(getApplicationContext());
		if (hasAliPanyClient) {
			// The URI string is passed unchanged, with the activity as the context used to launch
			// it.
			AlipayUtils
					.openAlipayQr(
							InfoSupportActivity.this,
							"intent://platformapi/startapp?saId=10000007&"
									+ "clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s"
									+ "%3Dweb-other&_t=1472443966571#Intent;"
									+ "scheme=alipayqr;package=com.eg.android.AlipayGphone;end");
		}

	}

}
