package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Stand-in name: the app's code calls the support library's FragmentPagerAdapter as {@code r}.
 * FragmentPagerAdapter's callbacks reach the short names the app overrides.
 */
public abstract class r extends FragmentPagerAdapter {

    public r(m fm) {
        super(fm.manager);
    }

    /** getItem */
    public abstract h a(int position);

    /** getCount */
    public abstract int b();

    /** getPageTitle */
    public CharSequence b(int position) {
        return super.getPageTitle(position);
    }

    /** destroyItem */
    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}
