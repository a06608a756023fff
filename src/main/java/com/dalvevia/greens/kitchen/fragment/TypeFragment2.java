/*
 * Builds a tabbed screen of three TypeFragment pages in a ViewPager, with tab titles read from the
 * R.array.tab_type string array. onCreateView inflates the layout and passes it to initViews.
 * initViews creates the pages, the adapter and the tab bar. It also hooks a page listener that
 * asks each newly selected page to load its types.
 */
package com.dalvevia.greens.kitchen.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.FragmentPageAdapter;

import java.util.ArrayList;

public class TypeFragment2 extends Fragment {
	
	private String sourceUrl = "http://www.meishij.net/chufang/diy/jiangchangcaipu/";
	
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ArrayList<String> titles;
	private ArrayList<Fragment> fragments;
	
	/**
	 * Must run on the inflated view, because both widgets are looked up in it.
	 */
	private void initViews(View view){
		tabLayout = (TabLayout) view.findViewById(R.id.tb_frament_type);
		viewPager = (ViewPager) view.findViewById(R.id.vp_fragment_type);
		titles = new ArrayList<>();
		fragments = new ArrayList<>();
		// The three pages differ only by the index passed to newInstance. The cast in
		// onPageSelected holds because every entry is a TypeFragment.
		fragments.add(TypeFragment.newInstance(0));
		fragments.add(TypeFragment.newInstance(1));
		fragments.add(TypeFragment.newInstance(2));
		String[]array = getActivity().getResources().getStringArray(R.array.tab_type);
		for(String arr : array){
			titles.add(arr);
		}
		// The child fragment manager is used because the pages live inside this fragment.
		viewPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), fragments,titles));
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		ViewCompat.setElevation(tabLayout, 0.0f);
		// Called after the adapter is set, so the tab bar is built from that adapter.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Only a page change reaches here, so this listener makes no loadTypes call for the
			// page shown first.
			@Override
			public void onPageSelected(int arg0) {
				((TypeFragment)fragments.get(arg0)).loadTypes();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_type, container, false);
		initViews(view);
		return view;
	}

}
