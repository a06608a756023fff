package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import recipesite.RecipeSite;

/** Starts the recipe-site stand-in and waits for the app's background work. */
public final class Site {
    private static RecipeSite site;

    /** Starts the stand-in once and points the JVM's HTTP proxy at it. */
    public static RecipeSite start() throws IOException {
        if (site == null) {
            site = new RecipeSite(Paths.get("stubs/recipesite/recipes.json"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.port()));
        return site;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
