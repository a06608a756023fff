/*
 * Robolectric tests for the categories tab of the main screen. Setup builds CotainerActivity,
 * selects bottom tab 1 and idles the main looper. page switches the view pager to a type and finds
 * that type's TypeFragment to return its two lists. The tests compare row counts with string-array
 * resources and check that tapping a group and then a tag starts an intent whose typeUrl is that
 * tag's entry in the type's flat URL array.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dalvevia.greens.kitchen.activity.TypeContainActivity;
import com.dalvevia.greens.kitchen.activity.TypeContainDetailActivity;
import com.dalvevia.greens.kitchen.fragment.TypeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * One group-name array per type, in pager order.
     */
    private static final int[] GROUPS = {R.array.tab_type_home, R.array.tab_type_china, R.array.tab_type_forign};
    /**
     * TAGS[type][group] is the tag array of one group, and each row's length is how many groups
     * the URL walk taps.
     */
    private static final int[][] TAGS = {
            {R.array.tab_type_home_item, R.array.tab_type_daily_item, R.array.tab_type_poep_item, R.array.tab_type_effect_item},
            {R.array.tab_type_china_item, R.array.tab_type_xiaochi_item, R.array.tab_type_hb_item},
            {R.array.tab_type_forign_item, R.array.tab_type_order_item}};
    /**
     * Each URL array lists every tag of its type, group after group, so a tag's URL index is its
     * group's offset plus its row.
     */
    private static final int[] URLS = {R.array.tab_type_home_url, R.array.tab_type_china_url, R.array.tab_type_forign_url};

    private CotainerActivity main;
    private Resources resources;

    @Before
    public void openCategories() throws Exception {
        Site.start();
        main = Robolectric.buildActivity(CotainerActivity.class).setup().get();
        resources = main.getResources();
        showCategories();
    }

    private void showCategories() {
        ((BottomNavigationBar) main.findViewById(R.id.navigation)).selectTab(1);
        // Idling runs the posted work from the tab switch, so the categories fragment and its
        // views exist before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the type's tab and returns its group list and tag grid. */
    private RecyclerView[] page(int type) {
        Fragment categories = main.getSupportFragmentManager().findFragmentById(R.id.banner_container);
        ((ViewPager) categories.getView().findViewById(R.id.vp_fragment_type)).setCurrentItem(type, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : categories.getChildFragmentManager().getFragments()) {
            // Pages are matched by their type argument rather than by position in the child
            // fragment list.
            if (page instanceof TypeFragment && page.getArguments().getInt("type") == type) {
                return new RecyclerView[]{page.getView().findViewById(R.id.rv_type_tag), page.getView().findViewById(R.id.rv_type_name)};
            }
        }
        throw new AssertionError("no page for type " + type);
    }

    @Test
    public void eachTypeShowsItsGroupsAndATagListsItsRecipes() {
        for (int type = 0; type < 3; type++) {
            RecyclerView[] lists = page(type);
            assertEquals(resources.getStringArray(GROUPS[type]).length, Site.count(lists[0]));
            assertEquals(resources.getStringArray(TAGS[type][0]).length, Site.count(lists[1]));
        }
        RecyclerView[] home = page(0);
        // Tapping group 1 of type 0 swaps the tag list for that group's five tags.
        Site.row(home[0], 1).performClick();
        assertEquals(5, Site.count(home[1]));
        Site.row(home[1], 1).performClick();
        Intent intent = Site.nextStarted();
        // Tag 1 of group 1 sits at flat index 15 + 1, where 15 is group 0's tag count, the same 15
        // the last assertion counts.
        assertEquals(resources.getStringArray(R.array.tab_type_home_url)[15 + 1], intent.getStringExtra("typeUrl"));
        // coming back to the page shows group 0 again, and its tags open group 0's URLs
        page(1);
        // Leaving for page 1 and returning resets the selection to group 0, so tag 1 now opens
        // flat index 1 instead of 16.
        home = page(0);
        Site.row(home[1], 1).performClick();
        assertEquals(resources.getStringArray(R.array.tab_type_home_url)[1], Site.nextStarted().getStringExtra("typeUrl"));

        // Reuses the tag's intent with the first home URL, so the recipe list opens on a known
        // page.
        intent.putExtra("typeUrl", resources.getStringArray(R.array.tab_type_home_url)[0]);
        TypeContainActivity recipes = Robolectric.buildActivity(TypeContainActivity.class, intent).setup().get();
        RecyclerView list = recipes.findViewById(R.id.typeContain_recyclerView);
        // Six rows make the first page. loadMore to 8 needs a second page, and row 7 lies on it.
        Site.waitFor(() -> Site.count(list) == 6);
        Site.loadMore(list, 8);
        Site.row(list, 7).performClick();
        Intent detail = Site.nextStarted();
        assertEquals(TypeContainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("红烧肉", Site.recipeTitle(detail));

        ((BottomNavigationBar) main.findViewById(R.id.navigation)).selectTab(2);
        // Leaving for tab 2 and coming back rebuilds the categories view, which has to show four
        // groups and group 0's 15 tags again.
        showCategories();
        RecyclerView[] again = page(0);
        assertTrue(again[0].isShown());
        assertEquals(4, Site.count(again[0]));
        assertEquals(15, Site.count(again[1]));
    }

    @Test
    public void everyTagOpensTheUrlAtItsFlatIndex() {
        for (int type = 0; type < 3; type++) {
            RecyclerView[] lists = page(type);
            String[] urls = resources.getStringArray(URLS[type]);
            int offset = 0;
            for (int group = 0; group < TAGS[type].length; group++) {
                int last = resources.getStringArray(TAGS[type][group]).length - 1;
                Site.row(lists[0], group).performClick();
                Site.row(lists[1], last).performClick();
                assertEquals(urls[offset + last], Site.nextStarted().getStringExtra("typeUrl"));
                offset += last + 1;
            }
            // Once every group has been visited, offset equals the total number of tags, so the
            // URL array has exactly one entry per tag.
            assertEquals(urls.length, offset);
        }
    }
}
