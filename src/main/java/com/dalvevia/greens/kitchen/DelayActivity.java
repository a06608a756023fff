/*
 * Splash screen that checks connectivity and then moves on to CotainerActivity. With no network it
 * only shows a toast and stays open. With a network, a background thread posts two messages one
 * second apart to a handler on the main thread, and only the second one starts the container and
 * finishes this activity.
 */
package com.dalvevia.greens.kitchen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalvevia.greens.kitchen.util.NetworkUtils;
import com.dalvevia.greens.kitchen.util.ToastUtils;

public class DelayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
        }
        setContentView(R.layout.activity_delay);
        checkNetworkAndStart();
    }

    /**
     * Built without a Looper argument, the handler binds to the thread that creates the activity,
     * so navigation runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 1 navigates, and the earlier message with what 2 is ignored.
                case 1:
                    Intent intent = new Intent(DelayActivity.this, CotainerActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    private void checkNetworkAndStart() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(DelayActivity.this);
        if (!hasNetwork) {
            ToastUtils.show(DelayActivity.this, "请检查网络");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Trace: i=2 sleeps 1 s and sends what 2. Then i=1 sleeps another second and
                    // sends what 1, so the container opens about two seconds after start.
                    for (int i = 2; i > 0; i--) {
                        Message msg = new Message();
                        msg.what = i;
                        try {
                            Thread.sleep(1000);
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }
}
