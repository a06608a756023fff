/*
 * Robolectric tests for the home tab of CotainerActivity and the screens it leads to: the
 * self-turning banner and its dots, paging of the recipe grid, search results, the recommend tab,
 * and a home icon's column screen. Content arrives from background loads, so the tests wait on row
 * counts or drawables instead of fixed times, and follow navigation by reading the intents that
 * were started.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dalvevia.greens.kitchen.activity.CheckDetailActivity;
import com.dalvevia.greens.kitchen.activity.DetailActivity;
import com.dalvevia.greens.kitchen.activity.SearchResultActivity;
import com.dalvevia.greens.kitchen.model.BannerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private CotainerActivity main;

    @Before
    public void openMainScreen() throws Exception {
        Site.start();
        main = Robolectric.buildActivity(CotainerActivity.class).setup().get();
    }

    /**
     * Returns the drawable resource id the indicator image was created from, which lets the test
     * tell the dots' states apart.
     */
    private static int dot(View header, int id) {
        return shadowOf(((ImageView) header.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannerTurnsAndTheGridPagesAndOpensARecipe() {
        RecyclerView grid = main.findViewById(R.id.home_recyclerView);
        // 1 + 6 means the header row holding the banner and dots, followed by the first page of
        // six recipes.
        Site.waitFor(() -> Site.count(grid) == 1 + 6);
        ViewPager banner = main.findViewById(R.id.home_viewPager);
        // The banner turns on its own, so the test waits for it to reach items 1 and 2 and reads
        // the dot drawables at each stop.
        Site.waitFor(() -> banner.getCurrentItem() == 1);
        View header = Site.row(grid, 0);
        assertEquals(R.drawable.yuan2, dot(header, R.id.banner_one));
        assertEquals(R.drawable.yuan1, dot(header, R.id.banner_two));
        ImageView bannerTwo = banner.findViewById(R.id.item_two);
        Site.waitFor(() -> bannerTwo.getDrawable() != null);
        Site.waitFor(() -> banner.getCurrentItem() == 2);
        assertEquals(R.drawable.yuan1, dot(header, R.id.banner_three));
        ImageView bannerThree = banner.findViewById(R.id.item_tree);
        Site.waitFor(() -> bannerThree.getDrawable() != null);
        bannerThree.performClick();
        // Tapping a banner image starts a view intent rather than a detail screen.
        assertEquals(Intent.ACTION_VIEW, Site.nextStarted().getAction());

        ImageView firstImage = Site.row(grid, 1).findViewById(R.id.homefragment_item_imageView);
        Site.waitFor(() -> firstImage.getDrawable() != null);
        for (int visit = 0; visit < 2; visit++) {
            // The list is looked up again on each visit, because returning to the tab can give it
            // a new view.
            RecyclerView list = main.findViewById(R.id.home_recyclerView);
            Site.waitFor(() -> Site.count(list) == 1 + 6);
            // 1 + 12 means the header plus two pages of six.
            Site.loadMore(list, 1 + 12);
            // page 2 starts with the seventh recipe, on every visit to the home tab
            assertEquals("鸡蛋炒饭", ((TextView) Site.row(list, 1 + 6).findViewById(R.id.homefragment_item_text)).getText());
            BottomNavigationBar navigation = main.findViewById(R.id.navigation);
            navigation.selectTab(1);
            navigation.selectTab(0);
            // Selecting tab 1 and then tab 0, and idling, brings the home tab back before the next
            // visit.
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = main.findViewById(R.id.home_recyclerView);
        Site.waitFor(() -> Site.count(list) == 1 + 6);
        // Row 0 is the header, so row 2 is the second recipe.
        Site.row(list, 2).performClick();
        Intent detail = Site.nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("辣子鸡", Site.recipeTitle(detail));
    }

    @Test
    public void searchListsTheMatchingRecipes() {
        ((SearchView) main.findViewById(R.id.sv_type)).setQuery("鸡", true);
        Intent intent = Site.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.home_recyclerView);
        // The first page holds six results, and loadMore to 7 fetches a second page whose first
        // row is opened.
        Site.waitFor(() -> Site.count(list) == 6);
        Site.loadMore(list, 7);
        Site.row(list, 6).performClick();
        assertEquals("鸡蛋炒饭", Site.recipeTitle(Site.nextStarted()));

        // Reuses the intent with a different value under the same extra key; a query with no
        // matches leaves the list empty.
        intent.putExtra("value", "牛排");
        RecyclerView none = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get()
                .findViewById(R.id.home_recyclerView);
        Site.waitFor(() -> Site.count(none) == 0);
    }

    @Test
    public void recommendTabPagesTheRecommendedRecipes() {
        ((BottomNavigationBar) main.findViewById(R.id.navigation)).selectTab(2);
        // The recommend fragment's view exists only after the tab switch is processed, so the test
        // first waits for the list to appear.
        Site.waitFor(() -> main.findViewById(R.id.typeContain_recyclerView) != null);
        RecyclerView list = main.findViewById(R.id.typeContain_recyclerView);
        // Same paging as the home grid without its header: six rows, then row 6 from page 2, which
        // RecommendFragment opens in DetailActivity.
        Site.waitFor(() -> Site.count(list) == 6);
        Site.loadMore(list, 7);
        Site.row(list, 6).performClick();
        Intent detail = Site.nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("麻婆豆腐", Site.recipeTitle(detail));
    }

    @Test
    public void homeIconOpensItsColumnTwoToARow() {
        main.findViewById(R.id.iv_home_hot).performClick();
        Intent intent = Site.nextStarted();
        // The column travels as a BannerInfo in a bundle under the same key the recipes use, and
        // its image URL field holds the column's page URL.
        BannerInfo column = (BannerInfo) intent.getBundleExtra("deatil_info").getSerializable("deatil_info");
        assertEquals("http://www.meishij.net/zhuanti/remen/", column.getImageUrl());
        CheckDetailActivity columnScreen = Robolectric.buildActivity(CheckDetailActivity.class, intent).setup().get();
        RecyclerView list = columnScreen.findViewById(R.id.checkdetail_recyclerView);
        Site.waitFor(() -> Site.count(list) == 6);
        // Two columns here, unlike the three-column recipe grids.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Eight rows means more than one page of six has loaded.
        Site.loadMore(list, 8);
        assertNotNull(Site.row(list, 7));
    }
}
