package android.support.v7.app;

import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in name: the app's code calls the support library's AppCompatActivity as {@code c}. Each
 * member hands on to AppCompatActivity.
 */
public class c extends AppCompatActivity {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportFragmentManager */
    public m f() {
        return new m(getSupportFragmentManager());
    }
}
