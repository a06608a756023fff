package com.dalvevia.greens.kitchen.adapter;

import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends p {


    /**
     * The caller's list is kept as it is, not copied, so later changes to it show through here.
     */
    private List<View> views;

    public ViewPagerAdapter(List<View> sourceList) {
        views = sourceList;
    }

    @Override
    public boolean a(View v, Object obj) {
        // Each page's key is its view, so an identity check pairs a page with its key.
        return v==obj;
    }

    @Override
    public int b() {
        return views.size();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
