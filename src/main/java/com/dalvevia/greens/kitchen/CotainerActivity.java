/*
 * Main screen: on API 21 and above it draws under a transparent status bar, and it shows a toolbar
 * with a search view above a four-tab bottom navigation bar. Submitting a search opens
 * SearchResultActivity with the query text. Each tab selection swaps a fragment into
 * banner_container through showFragment, and the toolbar stays visible only on the first tab. The
 * search view must be set up before the navigation, because the query listener is attached to the
 * searchView field inside initBottomNavigation.
 */
package com.dalvevia.greens.kitchen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.dalvevia.greens.kitchen.activity.SearchResultActivity;
import com.dalvevia.greens.kitchen.fragment.HomeFragment;
import com.dalvevia.greens.kitchen.fragment.InfoFragment;
import com.dalvevia.greens.kitchen.fragment.RecommendFragment;
import com.dalvevia.greens.kitchen.fragment.TypeFragment2;

import java.util.ArrayList;
import java.util.List;

public class CotainerActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationBar.OnTabSelectedListener {

    private Toolbar toolbar;
    private SearchView searchView;
    private BottomNavigationBar bottomNavigationBar;
    private FrameLayout bannerContainer;
    private HomeFragment homeFragment;
    private TypeFragment2 categoryFragment;
    private RecommendFragment recommendFragment;
    private InfoFragment mineFragment;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags let content extend under the status bar, and color 0 makes the status
        // bar fully transparent so that content shows through it.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
        }
        setContentView(R.layout.activity_cotainer);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // This must run before initBottomNavigation, which calls setOnQueryTextListener on
        // searchView and would hit a null field if the order were swapped.
        initSearchView();
        initBottomNavigation();
    }

    @Override
    public void onClick(View v) {
    }

    // 结束前移除窗口中的全部视图
    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    private void initSearchView() {
        searchView = (SearchView) findViewById(R.id.sv_type);
        // Expanding, focusing and un-iconifying the view makes it show as an open text field with
        // a submit button instead of a collapsed icon.
        searchView.setIconifiedByDefault(true);
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setSubmitButtonEnabled(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        // 防止页面一打开就显示虚拟键盘

        searchView.setFocusable(false);
        searchView.clearFocus();
    }

    private void initBottomNavigation() {
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.navigation);

        BottomNavigationItem home = new BottomNavigationItem(R.drawable.ic_home_black_24dp, "首页");
        BottomNavigationItem category = new BottomNavigationItem(R.drawable.ic_dashboard_black_24dp, "分类");
        BottomNavigationItem shopping = new BottomNavigationItem(R.drawable.ic_bottom_fujin, "推荐");
        BottomNavigationItem mine = new BottomNavigationItem(R.drawable.ic_notifications_black_24dp, "我的");

        // The order of the four items sets the positions handled in onTabSelected: 0 home, 1 category, 2
        // recommend, 3 mine.
        bottomNavigationBar
                .addItem(home).addItem(category).addItem(shopping).addItem(mine)
                .setFirstSelectedPosition(0)
                .setActiveColor(R.color.cardview_dark_background)
                .setInActiveColor(R.color.Grey)
                .setBarBackgroundColor(R.color.cardview_light_background)
                .setMode(1)
                .initialise();
        bottomNavigationBar.setTabSelectedListener(this);

        bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        homeFragment = new HomeFragment();
        categoryFragment = new TypeFragment2();
        recommendFragment = new RecommendFragment();
        mineFragment = new InfoFragment();


        // The list holds the four instances in the same order as the tab positions.
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(recommendFragment);
        fragments.add(mineFragment);


        // The starting content is placed directly, matching first selected position 0.
        showFragment(homeFragment);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query travels under the "value" key, which the receiving activity has to
                // read with the same key.
                Intent intent = new Intent(CotainerActivity.this, SearchResultActivity.class);
                intent.putExtra("value", query);
                startActivity(intent);
                // Returning false leaves the search view's default submit handling in place after
                // the activity is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing is done per keystroke; only submitted queries start a search.
                return false;
            }
        });

    }

    @Override
    public void onTabSelected(int position) {
        // Each selection builds a new fragment instance rather than reusing the fields, so a tab's
        // fragment state is not kept across switches. Positions other than 0 to 3 change nothing.
        switch (position) {
            case 0:
                // Only the home tab keeps the toolbar, and with it the search view, on screen.
                toolbar.setVisibility(View.VISIBLE);
                showFragment(new HomeFragment());
                break;
            case 1:
                toolbar.setVisibility(View.GONE);
                showFragment(new TypeFragment2());
                break;
            case 2:
                toolbar.setVisibility(View.GONE);
                showFragment(new RecommendFragment());
                break;
            case 3:
                toolbar.setVisibility(View.GONE);
                showFragment(new InfoFragment());
                break;
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
    }

    /**
     * Replace removes whatever fragment is in banner_container and adds the given one. Commit only
     * schedules the change, and calling commit after the activity has saved its state throws an
     * IllegalStateException.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.banner_container, fragment);
        fragmentTransaction.commit();
    }
}
