/*
 * A single Robolectric test follows the real launch path. It resolves the launcher intent, builds
 * that activity, waits until it finishes, then builds whichever activity it started next. After
 * four seconds of wall-clock time it draws the shown window's decor view into a bitmap and writes
 * target/screenshot.png. Native graphics mode is what lets the drawing produce real pixels.
 */
package com.dalvevia.greens.kitchen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as the README says: the launcher's activity first, then
 * the screen it opens, which is saved as a PNG screenshot once its content has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Site.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(launch);
        // The first screen has to finish itself. getNextStartedActivity then returns the intent it
        // launched, or null if it launched nothing.
        Site.waitFor(splash::isFinishing);
        Activity shown = launch(shadowOf(splash).getNextStartedActivity());
        // The wait runs on a wall-clock deadline, not a fixed number of looper steps, so
        // background loads get four real seconds.
        long settle = System.currentTimeMillis() + 4000;
        Site.waitFor(() -> System.currentTimeMillis() > settle);

        View screen = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.getClass().getName() + "  screenshot: " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Only the component's class name is used, so the intent must name an explicit component.
        // The intent is still passed to the builder so the activity sees its extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
