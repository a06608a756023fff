/*
 * Opens a payment QR code in an external app through an intent: URI, and checks whether that app's
 * package is installed. openAlipayQr fills the code into a fixed URI template and hands it to
 * startIntentUri, which reports success as a boolean instead of throwing.
 */
package com.dalvevia.greens.kitchen.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.net.URISyntaxException;

public class AlipayUtils {

	public static boolean openAlipayQr(Activity context, String urlCode) {
		// urlCode replaces {urlCode} exactly as given, with no encoding, inside the already
		// URL-encoded qrcode parameter.
		return startIntentUri(context,
				("intent://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s%3Dweb-other&_t=1472443966571#Intent;"
						+ "scheme=alipayqr;package=com.eg.android.AlipayGphone;end").replace("{urlCode}", urlCode));
	}

	public static boolean isAlipayInstalled(Context context) {
		final String alipayPackage = "com.eg.android.AlipayGphone";
		boolean hasInstalled = false;
		PackageManager pm = context.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which leaves
			// hasInstalled false.
			if (pm.getPackageInfo(alipayPackage, 0) != null) {
				hasInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return hasInstalled;
	}

	public static boolean startIntentUri(Activity context, String uri) {
		try {
			// URI_INTENT_SCHEME parses the #Intent;...;end fragment into the intent's scheme and
			// package. false is returned when the string does not parse or no installed activity
			// can handle it.
			Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
			context.startActivity(intent);
			return true;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}
}
