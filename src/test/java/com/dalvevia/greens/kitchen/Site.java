/*
 * Helpers shared by the Robolectric tests. start resets Glide for the current application and
 * routes the JVM's HTTP traffic through a local recipe server built once. waitFor pumps the main
 * looper against a real ten-second deadline, and row and loadMore build on it to wait for
 * RecyclerView layout and for pages fetched from that server.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.dalvevia.greens.kitchen.model.RecipeItem;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import recipesite.RecipeSite;

/** Starts the recipe-site stand-in and waits for the app's background work. */
public final class Site {
    /**
     * Built on the first start call and kept for the rest of the JVM, so every test talks to the
     * same server on the same port.
     */
    private static RecipeSite site;

    /**
     * Starts the stand-in once and points the JVM's HTTP proxy at it. Each test has a new
     * application, so Glide, which keeps the first one it saw, is set up anew.
     */
    public static RecipeSite start() throws Exception {
        // Both resets reach into Glide's private members by reflection; the second clears the
        // cached application request manager so the next request makes one for the new
        // application.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        applicationManager.setAccessible(true);
        applicationManager.set(RequestManagerRetriever.get(), null);
        if (site == null) {
            site = new RecipeSite(Paths.get("stubs/recipesite/recipes.json"));
        }
        // These properties are JVM-wide; UpdateTest points the port elsewhere and calls start
        // again to restore it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.port()));
        return site;
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds; at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper clock 20 ms, checks the condition, then sleeps 20 ms of
            // real time so background threads can answer; a condition already true returns after
            // one idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started. */
    public static Intent nextStarted() {
        // Each call removes the intent it returns, and gives null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list's row count, or -1 before it has an adapter. */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at this adapter position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list, swipes up slowly and waits for the page it asks for. */
    public static void loadMore(RecyclerView list, int expectedCount) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        // Eleven events one second apart drag the finger 200 px up in 20 px steps, from
        // ACTION_DOWN at step 0 to ACTION_UP at step 10.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 1000, action, x, y - step * 20, 0));
        }
        waitFor(() -> count(list) == expectedCount);
    }

    /** The title of the recipe an intent hands to a detail screen. */
    public static String recipeTitle(Intent intent) {
        // The same "deatil_info" key names both the bundle extra and the item inside it; it must
        // match the key the app writes, or the lookup fails.
        return ((RecipeItem) intent.getBundleExtra("deatil_info").getSerializable("deatil_info")).getTitle();
    }
}
