package com.dalvevia.greens.kitchen.adapter;

import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.r;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageAdapter extends r {

    private List<h> fragments;
    private List<String> titles;

    /**
     * fragments and titles are paired by index. The page count comes from fragments, so titles
     * needs at least as many entries.
     */
    public FragmentPageAdapter(m fm, List<h> fragments, ArrayList<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public h a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence b(int position) {
        return titles.get(position);
    }

    /**
     * Only forwards to the parent and adds nothing.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }
}
