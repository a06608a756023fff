/*
 * Checks a remote endpoint for a newer build when the button is tapped, then either offers a
 * download dialog or shows a toast, depending on how the result compares with the installed
 * version code. checkUpdate fetches JSON on a new thread, stores key, value and desc into the
 * three fields, and posts message 1 carrying the installed version code; any exception posts
 * message 2 instead. updateHandler runs on the main thread and calls compareVersion, which reads
 * those fields. The fields are written before the message is sent, so the handler always sees the
 * values from the same response.
 */
package com.dalvevia.greens.kitchen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.util.AppInfo;
import com.dalvevia.greens.kitchen.util.HttpUtil;
import com.dalvevia.greens.kitchen.util.ToastUtils;

import org.json.JSONObject;

public class InfoUpdateActivity extends AppCompatActivity implements
		View.OnClickListener {
	private Button requestButton;
	private TextView updateText;

	/**
	 * These three fields are written by the background thread in checkUpdate and read by
	 * compareVersion on the main thread. They stay null until a check succeeds.
	 */
	private String latestVersion;
	private String downloadUrl;
	private String updateDesc;

	private String logTag = "NotifyFragment";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_update);
		initViews();
	}

	/**
	 * The no-argument Handler is created during construction on the main thread, so its messages
	 * run there, where dialogs and toasts may be shown. Message 1 carries the installed version
	 * code in arg1 and starts the comparison; message 2 reports a failed request or parse.
	 */
	private Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				compareVersion(msg.arg1);
				break;

			case 2:
				ToastUtils.show(InfoUpdateActivity.this, "请检查网络!");
				break;
			}
		}
	};

	/**
	 * Shows updateDesc as the message. Only the positive button uses url: it opens the link with
	 * an ACTION_VIEW intent, so whichever app handles that link is started.
	 */
	private void showUpdateDialog(int currentVersion,
								  String latestVersion, String updateDesc, final String url) {

		new AlertDialog.Builder(InfoUpdateActivity.this)
				.setTitle("版本更新")
				.setMessage(updateDesc)
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(url);
								intent.setData(content_url);
								startActivity(intent);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Works on the values stored by the last successful checkUpdate, comparing the server's key
	 * against the installed version code passed in from the worker thread.
	 */
	private void compareVersion(int currentVersion) {
		String latestVersion_key = latestVersion;
		String latestVersion_desc = updateDesc;
		String latestVersion_value = downloadUrl;
		// The key is parsed as a double and truncated to int, so a key of "12.9" compares as 12.
		int latestVersion = (int) Double.parseDouble(latestVersion_key);
		System.out.println(latestVersion_key + "v" + currentVersion + ",,"
				+ latestVersion);
		// Example: key "12.0" gives 12. An installed code of 12 shows the up-to-date toast, while
		// 11 enters the inner branch and opens the dialog.
		if (latestVersion != currentVersion) {
			// an older local build is offered the update, a newer one is not an official build
			if (currentVersion < latestVersion) {
				System.out.println(latestVersion_key + "v" + currentVersion);

				showUpdateDialog(currentVersion, latestVersion_key,
						latestVersion_desc, latestVersion_value);

			} else {
				ToastUtils.show(InfoUpdateActivity.this, "非官方正版应用！");
			}
		} else {
			ToastUtils.show(InfoUpdateActivity.this, "已是最新版本！");
		}
	}

	/**
	 * The version name is shown at once. The version code used for the comparison is read only
	 * later, inside checkUpdate.
	 */
	private void initViews() {
		requestButton = (Button) findViewById(R.id.btn_request);
		updateText = (TextView) findViewById(R.id.text_updata);

		requestButton.setOnClickListener(this);

		String versionName = AppInfo.getVersionName(this);
		updateText.setText("当前版本：" + versionName);
	}

	private void checkUpdate() {
		new Thread() {
			public void run() {
				super.run();
				// The network call and parsing stay off the main thread. Results reach the UI only
				// through updateHandler messages.
				try {
					String jsonResponse = HttpUtil
							.get("http://203.0.113.10:8080/video/system/updateCook");
					// A non-JSON body makes the constructor throw, and a missing key makes
					// getString throw; both paths end in the catch below.
					JSONObject obj = new JSONObject(jsonResponse);
					if (obj != null) {
						latestVersion = obj.getString("key");
						downloadUrl = obj.getString("value");
						updateDesc = obj.getString("desc");
						System.out.println("key=" + latestVersion + " value="
								+ downloadUrl + " desc=" + updateDesc);
						// The version code is read here and carried in arg1, so the handler
						// compares without looking it up again.
						int currentVersion = AppInfo
								.getVersionCode(InfoUpdateActivity.this);
						Log.e(logTag, "当前版本:" + latestVersion + "/"
								+ currentVersion + " /下载链接："
								+ downloadUrl + "/更新描述：" + updateDesc);
						// obtainMessage returns a Message already targeted at updateHandler, so
						// sendMessage delivers it to the main thread.
						Message msg = updateHandler.obtainMessage();
						msg.what = 1;
						msg.arg1 = currentVersion;
						updateHandler.sendMessage(msg);
					} else {
						updateHandler.sendEmptyMessage(2);
					}

				} catch (Exception ex) {
					// Any exception, including a network error from HttpUtil.get, ends in the same
					// network toast.
					ex.printStackTrace();
					updateHandler.sendEmptyMessage(2);
				}
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Each tap starts its own background request, so repeated taps each produce their own
		// dialog or toast.
		checkUpdate();
	}

}
