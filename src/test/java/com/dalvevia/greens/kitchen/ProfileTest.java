/*
 * Robolectric tests of the profile tab and the info screens it leads to, drawn with native
 * graphics so pixel values can be read back. openProfile starts the local recipe server through
 * Site, builds the main activity, switches the bottom navigation to index 3 and runs the main
 * looper. The tests then check the round head image, which screen each row starts, the ripple
 * MaterialLayout paints under a touch, and the support, feedback and about screens.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dalvevia.greens.kitchen.activity.InfoAboutActivity;
import com.dalvevia.greens.kitchen.activity.InfoCollectionActivity;
import com.dalvevia.greens.kitchen.activity.InfoOpinionActivity;
import com.dalvevia.greens.kitchen.activity.InfoSupportActivity;
import com.dalvevia.greens.kitchen.activity.InfoUpdateActivity;
import com.dalvevia.greens.kitchen.view.MaterialLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Site.start must come before the activity is built, since it resets Glide and sets the HTTP
     * proxy the app's requests go through; idling the looper afterwards lets the tab switch finish
     * before any view is looked up.
     */
    private static CotainerActivity openProfile() throws Exception {
        Site.start();
        CotainerActivity main = Robolectric.buildActivity(CotainerActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.navigation)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void profileShowsTheRoundHeadAndEachRowOpensItsScreen() throws Exception {
        CotainerActivity main = openProfile();
        ImageView head = main.findViewById(R.id.h_head);
        // The head must already be laid out here, because a zero width or height makes
        // createBitmap throw.
        Bitmap round = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
        // Redraws until the centre pixel is opaque, which happens only once the image has loaded;
        // the transparent corner checked next then shows the image is clipped to a circle.
        Site.waitFor(() -> {
            head.draw(new Canvas(round));
            return Color.alpha(round.getPixel(round.getWidth() / 2, round.getHeight() / 2)) == 255;
        });
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));

        // Rows and screens pair by index. Each nextStarted call takes one intent off the queue, so
        // each click is checked against the activity it alone started.
        int[] rows = {R.id.linear_a, R.id.linear_b, R.id.linear_c, R.id.linear_d, R.id.linear_e};
        Class<?>[] screens = {InfoCollectionActivity.class, InfoSupportActivity.class, InfoOpinionActivity.class,
                InfoUpdateActivity.class, InfoAboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Site.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void touchingARowDrawsItsRippleAsTheLayoutSetsIt() throws Exception {
        View row = openProfile().findViewById(R.id.linear_a);
        // The row's parent must be a MaterialLayout, or this cast fails.
        MaterialLayout ripple = (MaterialLayout) row.getParent();
        View label = ((ViewGroup) row).getChildAt(0);
        int[] at = new int[2];
        label.getLocationOnScreen(at);
        // The touch lands at the centre of the row's first child, in screen coordinates.
        float x = at[0] + label.getWidth() / 2f;
        float y = at[1] + label.getHeight() / 2f;
        ripple.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));

        Bitmap frame = Bitmap.createBitmap(ripple.getWidth(), ripple.getHeight(), Bitmap.Config.ARGB_8888);
        ripple.draw(new Canvas(frame));
        int[] origin = new int[2];
        ripple.getLocationOnScreen(origin);
        // Subtracting the layout's screen origin turns the touch point into a pixel of the
        // layout's own bitmap.
        int pixel = frame.getPixel((int) x - origin[0], (int) y - origin[1]);
        // mlRippleColor #CCCCCC; mlAlpha 200 less one step of (200 - 100) / (mlDuration / mlFramerate)
        assertEquals(0xCC, Color.red(pixel), 2);
        // An alpha of 195 means a step of 5, which the formula above gives when mlDuration /
        // mlFramerate is 20: 200 − (200 − 100) / 20 = 195.
        assertEquals(195, Color.alpha(pixel), 2);
    }

    @Test
    public void aSmallChildAfterAGroupInAnInsetLayoutGetsARippleThatEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout inset = new FrameLayout(activity);
        // The 100 px padding moves the ripple layout 100 px from the screen edge, so its screen
        // position and its children's positions inside it differ.
        inset.setPadding(100, 0, 0, 0);
        MaterialLayout ripple = new MaterialLayout(activity);
        // A 50 × 50 group sits first at the top left; the 40 × 40 view follows at left margin 60,
        // so a touch at its centre hits only that view.
        ripple.addView(new LinearLayout(activity), new RelativeLayout.LayoutParams(50, 50));
        View small = new View(activity);
        RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(40, 40);
        place.leftMargin = 60;
        ripple.addView(small, place);
        inset.addView(ripple, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(inset);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        small.getLocationOnScreen(at);
        // Twenty pixels in from the small view's screen position is its centre.
        ripple.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));

        // defaults on a 40 px child: maxRadius 16 is reached on the sixth frame, alpha falls by 7
        int[] alphas = new int[7];
        // The test counts one ripple frame per draw of the layout.
        for (int i = 0; i < alphas.length; i++) {
            Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            ripple.draw(new Canvas(frame));
            // Pixel (80, 20) of the layout's bitmap is the small view's centre: margin 60 plus 20
            // across, and 20 down.
            alphas[i] = Color.alpha(frame.getPixel(80, 20));
        }
        // Alpha falls by 7 a frame: 248 after the first draw and 248 − 5 × 7 = 213 after the
        // sixth, where the radius reaches 16; on the seventh draw the ripple is gone.
        assertEquals(248, alphas[0], 2);
        assertEquals(213, alphas[5], 2);
        assertEquals(0, alphas[6]);
    }

    @Test
    public void supportStartsAlipayOnlyWhereItIsInstalled() {
        InfoSupportActivity support = Robolectric.buildActivity(InfoSupportActivity.class).setup().get();
        support.findViewById(R.id.btn_support).performClick();
        // No Alipay package is installed at first, so the click must start nothing.
        assertNull(Site.nextStarted());

        // The shadow package manager then reports this package as installed, and the same click
        // must start an intent aimed at it.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(support.getPackageManager()).installPackage(alipay);
        support.findViewById(R.id.btn_support).performClick();
        assertEquals("com.eg.android.AlipayGphone", Site.nextStarted().getPackage());
    }

    @Test
    public void feedbackAndAboutShowTheirContent() {
        InfoOpinionActivity opinion = Robolectric.buildActivity(InfoOpinionActivity.class).setup().get();
        ViewGroup content = opinion.findViewById(android.R.id.content);
        // The feedback screen's first content child must be a TextView whose text begins with the
        // feedback title.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("意见反馈"));

        InfoAboutActivity about = Robolectric.buildActivity(InfoAboutActivity.class).setup().get();
        RecyclerView rows = about.findViewById(R.id.about_recyclerView);
        // The about list must hold eight rows and one item decoration; Site.row scrolls each row
        // into view and waits for its layout before its texts are read.
        assertEquals(8, Site.count(rows));
        assertEquals(1, rows.getItemDecorationCount());
        View first = Site.row(rows, 0);
        assertEquals("软件名称", ((TextView) first.findViewById(R.id.left_text)).getText().toString());
        assertEquals("老厨子", ((TextView) first.findViewById(R.id.right_text)).getText().toString());
        assertEquals("1.0", ((TextView) Site.row(rows, 6).findViewById(R.id.right_text)).getText().toString());
    }
}
