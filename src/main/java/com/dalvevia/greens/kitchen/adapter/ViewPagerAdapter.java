/*
 * Pager adapter over a fixed list of ready-made views, adding a view to the container when its
 * page is shown and removing it when the page is destroyed.
 */
package com.dalvevia.greens.kitchen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


    private List<View> views;

    public ViewPagerAdapter(List<View> sourceList) {
        views = sourceList;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Each page's key object is the view itself, as returned by instantiateItem, so identity
        // comparison matches a page to its view.
        return v==obj;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position, so the list must not change between instantiate
        // and destroy calls.
        container.removeView(views.get(position));
    }
}
