package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in name: the app's code calls the support library's PagerAdapter as {@code p}.
 * PagerAdapter's callbacks reach the short names the app overrides.
 */
public abstract class p extends PagerAdapter {

    /** isViewFromObject */
    public abstract boolean a(View view, Object object);

    /** getCount */
    public abstract int b();

    /** instantiateItem */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem */
    public abstract void a(ViewGroup container, int position, Object object);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}
