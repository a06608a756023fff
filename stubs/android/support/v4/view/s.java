package android.support.v4.view;

import android.view.View;

/** Stand-in name: the app's code calls the support library's ViewCompat as {@code s}. */
public class s {

    /** setElevation */
    public static void b(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
