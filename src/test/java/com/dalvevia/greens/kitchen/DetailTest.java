package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.activity.DetailActivity;
import com.dalvevia.greens.kitchen.activity.TypeContainDetailActivity;
import com.dalvevia.greens.kitchen.model.RecipeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    @Before
    public void startSite() throws Exception {
        Site.start();
    }

    /** Opens a detail screen on a recipe the way the lists do. */
    static <T extends Activity> T open(Class<T> screen, String id, String title) {
        RecipeItem recipe = new RecipeItem();
        recipe.setTitle(title);
        recipe.setImageUrl("http://images.meishij.net/img/" + id + ".png");
        recipe.setLink("http://www.meishij.net/zuofa/" + id + ".html");
        Bundle bundle = new Bundle();
        bundle.putSerializable("deatil_info", recipe);
        Intent intent = new Intent().putExtra("deatil_info", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertInfo(View header, int text, String value, int rating, float stars) {
        assertEquals(value, ((TextView) header.findViewById(text)).getText().toString());
        assertEquals(stars, ((RatingBar) header.findViewById(rating)).getRating(), 0f);
    }

    @Test
    public void bothDetailScreensShowTheRecipe() {
        Class<?>[] screens = {DetailActivity.class, TypeContainDetailActivity.class};
        int[] headerImages = {R.id.iv_detail_toolbar, R.id.iv_detail_toolbar1};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class), "gongbaojiding", "宫保鸡丁");
            ImageView headerImage = screen.findViewById(headerImages[i]);
            RecyclerView list = screen.findViewById(R.id.rv_detail);
            Site.waitFor(() -> Site.count(list) == 1 + 3 + 1 && headerImage.getDrawable() != null);

            View header = Site.row(list, 0);
            assertInfo(header, R.id.tv_detail_easy, "初级入门", R.id.rb_detail_easy, 2f);
            assertInfo(header, R.id.tv_detail_peop, "2人份", R.id.rb_detail_peop, 5f);
            assertInfo(header, R.id.tv_detail_per, "20元", R.id.rb_detail_per, 2f);
            assertInfo(header, R.id.tv_detail_make, "20分钟", R.id.rb_detail_make, 1.5f);

            View step = Site.row(list, 1);
            assertEquals("步骤1", ((TextView) step.findViewById(R.id.tv_step)).getText().toString());
            assertEquals("鸡肉切丁，加盐和淀粉腌制十分钟。", ((TextView) step.findViewById(R.id.tv_content)).getText().toString());
            ImageView stepImage = step.findViewById(R.id.iv_step);
            Site.waitFor(() -> stepImage.getDrawable() != null);

            // the tag, two ingredients, the show-more button, the four others hidden, the steps tag
            ViewGroup section = (ViewGroup) Site.row(list, 4);
            assertEquals(9, section.getChildCount());
            assertEquals("配料", ((TextView) section.getChildAt(0)).getText().toString());
            View first = section.getChildAt(1);
            assertEquals("鸡胸肉", ((TextView) first.findViewById(R.id.tv_peiliao)).getText().toString());
            assertEquals("300克", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
            Site.waitFor(() -> ((ImageView) first.findViewById(R.id.iv_peiliao)).getDrawable() != null);
            View seasoning = section.getChildAt(5);
            assertEquals("干辣椒", ((TextView) seasoning.findViewById(R.id.tv_peiliao)).getText().toString());
            assertEquals(View.GONE, seasoning.findViewById(R.id.iv_peiliao).getVisibility());
            assertEquals("步骤", ((TextView) section.getChildAt(8)).getText().toString());

            Button more = section.findViewById(R.id.btn_show_more);
            for (int visibility : new int[]{View.GONE, View.VISIBLE, View.GONE}) {
                assertEquals(visibility, seasoning.getVisibility());
                assertEquals(View.VISIBLE, section.getChildAt(2).getVisibility());
                more.performClick();
                Site.waitFor(() -> !more.getText().toString().startsWith("~"));
            }
        }
    }
}
