/*
 * Robolectric tests of the splash screen and the main screen, with the local recipe server started
 * before each. With a network the splash finishes and starts CotainerActivity, whose bottom
 * navigation shows a different fragment in banner_container for each tab and the toolbar only on
 * tab 0. Without a network the splash shows a toast and stays open.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dalvevia.greens.kitchen.fragment.HomeFragment;
import com.dalvevia.greens.kitchen.fragment.InfoFragment;
import com.dalvevia.greens.kitchen.fragment.RecommendFragment;
import com.dalvevia.greens.kitchen.fragment.TypeFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startSite() throws Exception {
        Site.start();
    }

    @Test
    public void splashOpensTheMainScreenWhoseTabsEachShowTheirFragment() {
        DelayActivity splash = Robolectric.buildActivity(DelayActivity.class).setup().get();
        // Runs the looper until the splash finishes; its start intent is then read from the
        // splash's own shadow.
        Site.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CotainerActivity.class.getName(), next.getComponent().getClassName());

        CotainerActivity main = Robolectric.buildActivity(CotainerActivity.class, next).setup().get();
        BottomNavigationBar navigation = main.findViewById(R.id.navigation);
        View toolbar = main.findViewById(R.id.tool_bar);
        // Five checks over four tabs: tab % 4 makes the last one return to tab 0, so HomeFragment
        // and the toolbar must come back after they were left.
        Class<?>[] tabs = {HomeFragment.class, TypeFragment2.class, RecommendFragment.class, InfoFragment.class, HomeFragment.class};
        for (int tab = 0; tab < tabs.length; tab++) {
            navigation.selectTab(tab % 4);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.banner_container);
            assertTrue(tabs[tab].isInstance(shown));
            assertTrue(shown.getView().isShown());
            assertEquals(tab % 4 == 0, toolbar.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void splashWithoutANetworkToastsAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DelayActivity splash = Robolectric.buildActivity(DelayActivity.class).setup().get();
        // The toast must already be showing when setup returns.
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // Runs the looper for 2.5 s of real time, after which the splash must neither finish nor
        // start anything.
        long later = System.currentTimeMillis() + 2500;
        Site.waitFor(() -> System.currentTimeMillis() > later);
        assertFalse(splash.isFinishing());
        assertNull(Site.nextStarted());
    }
}
