/*
 * Robolectric tests of InfoUpdateActivity, with Site.start routing HTTP through the local recipe
 * server before each. checkAs sets the installed version code and taps btn_request, and the
 * server's answer decides the outcome. Code 1 gets a dialog whose positive button opens the APK
 * URL, 2 and 3 get different toasts, and an unreachable server gives a network toast.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.activity.InfoUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private InfoUpdateActivity screen;

    @Before
    public void openUpdateScreen() throws Exception {
        Site.start();
        screen = Robolectric.buildActivity(InfoUpdateActivity.class).setup().get();
    }

    /** Installs the app under this version code and asks the server for the latest version. */
    private void checkAs(int versionCode) {
        // The version code is written into the package info the shadow package manager hands back,
        // so the screen reads it at the click.
        shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionCode = versionCode;
        screen.findViewById(R.id.btn_request).performClick();
    }

    private static void waitForToast(String text) {
        Site.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOlderBuildIsOfferedTheDownload() {
        assertEquals("当前版本：1.0", ((TextView) screen.findViewById(R.id.text_updata)).getText().toString());
        checkAs(1);
        Site.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = Site.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.meishij.net/app/kitchen.apk", download.getDataString());
    }

    @Test
    public void theSameOrANewerBuildOrNoServerIsToldSo() throws Exception {
        checkAs(2);
        waitForToast("已是最新版本！");
        checkAs(3);
        waitForToast("非官方正版应用！");
        int closedPort;
        // A socket bound to port 0 gets a free port; once it is closed nothing listens there, so
        // the proxy connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            checkAs(1);
            waitForToast("请检查网络!");
        } finally {
            // Restores the proxy port even if the wait fails, so later tests still reach the
            // server.
            Site.start();
        }
        // None of the three checks may have raised a dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
