/*
 * Shows short, centered toasts through one shared Toast instance. show fixes the duration and
 * calls showWithDuration. That method lazily builds the shared toast with initToast, then updates
 * its text, duration and gravity, so a new message replaces the current one instead of queueing
 * behind it.
 */
package com.dalvevia.greens.kitchen.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Built from the first Context passed in, held in a static field and reused on every later
	 * call.
	 */
	private static Toast toast = null;
	private static View toastView = null;

	/**
	 * 初始化Toast
	 * 
	 * @param context
	 */
	private static void initToast(Context context) {
		if (toast == null) {
			toast = new Toast(context);
		}
		if (toastView == null) {
			// The view is borrowed from a makeText toast because setText only works on a toast
			// whose view holds the standard message TextView. A Toast made with new Toast(context)
			// has no such view.
			Toast t = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			toastView = t.getView();
		}
		toast.setView(toastView);
	}
	
	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void show(Context context, CharSequence message) {
		int duration = Toast.LENGTH_SHORT;

		ToastUtils.showWithDuration(context, message, duration);
	}
	
    /**
     * 显示Toast
     *
     * @param context
     * @param message
     * @param duration 时间 {@link Toast#LENGTH_SHORT} {@link Toast#LENGTH_LONG}
     */
    private static void showWithDuration(Context context, CharSequence message, int duration) {
        // Any exception, including one from setText, is swallowed, so a failed toast shows nothing
        // and reports nothing.
        try {
            initToast(context);
            toast.setText(message);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
        } catch (Exception e) {
        }
    }
}
