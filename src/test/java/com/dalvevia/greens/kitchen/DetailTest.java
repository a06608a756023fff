/*
 * Robolectric tests for the two recipe detail screens, DetailActivity and
 * TypeContainDetailActivity, run side by side through parallel arrays of classes and view ids.
 * open builds either screen from a RecipeItem packed the same way the list screens pack it. The
 * tests cover the header ratings, the steps, the ingredient section with its show-more toggle, and
 * the fold-out button's screenshot, share and save actions. They also cover how favourites are
 * kept as three comma-joined preference strings under title, img and link, and listed newest
 * first.
 */
package com.dalvevia.greens.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.activity.DetailActivity;
import com.dalvevia.greens.kitchen.activity.InfoCollectionActivity;
import com.dalvevia.greens.kitchen.activity.TypeContainDetailActivity;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    @Before
    public void startSite() throws Exception {
        Site.start();
    }

    /** Opens a detail screen on a recipe the way the lists do. */
    static <T extends Activity> T open(Class<T> screen, String id, String title) {
        // The id fills both the image and the link URL, so the favourites tests can identify saved
        // entries by id.
        RecipeItem recipe = new RecipeItem();
        recipe.setTitle(title);
        recipe.setImageUrl("http://images.meishij.net/img/" + id + ".png");
        recipe.setLink("http://www.meishij.net/zuofa/" + id + ".html");
        Bundle bundle = new Bundle();
        bundle.putSerializable("deatil_info", recipe);
        // The recipe goes into a Bundle, and the Bundle into the intent, both under the same key.
        Intent intent = new Intent().putExtra("deatil_info", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The delta of 0 demands exact star values, such as the 1.5 below.
     */
    private static void assertInfo(View header, int text, String value, int rating, float stars) {
        assertEquals(value, ((TextView) header.findViewById(text)).getText().toString());
        assertEquals(stars, ((RatingBar) header.findViewById(rating)).getRating(), 0f);
    }

    @Test
    public void bothDetailScreensShowTheRecipe() {
        Class<?>[] screens = {DetailActivity.class, TypeContainDetailActivity.class};
        // Index i pairs each screen with the id of its own header image.
        int[] headerImages = {R.id.iv_detail_toolbar, R.id.iv_detail_toolbar1};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class), "gongbaojiding", "宫保鸡丁");
            ImageView headerImage = screen.findViewById(headerImages[i]);
            RecyclerView list = screen.findViewById(R.id.rv_detail);
            // 1 + 3 + 1 means the header row, three step rows, and the ingredient section at row
            // 4. The header image has to be loaded as well.
            Site.waitFor(() -> Site.count(list) == 1 + 3 + 1 && headerImage.getDrawable() != null);

            View header = Site.row(list, 0);
            assertInfo(header, R.id.tv_detail_easy, "初级入门", R.id.rb_detail_easy, 2f);
            assertInfo(header, R.id.tv_detail_peop, "2人份", R.id.rb_detail_peop, 2f);
            assertInfo(header, R.id.tv_detail_per, "20元", R.id.rb_detail_per, 5f);
            assertInfo(header, R.id.tv_detail_make, "20分钟", R.id.rb_detail_make, 1.5f);

            View step = Site.row(list, 1);
            assertEquals("步骤1", ((TextView) step.findViewById(R.id.tv_step)).getText().toString());
            assertEquals("鸡肉切丁，加盐和淀粉腌制十分钟。", ((TextView) step.findViewById(R.id.tv_content)).getText().toString());
            ImageView stepImage = step.findViewById(R.id.iv_step);
            // Step images load in the background, so the test waits for the drawable instead of
            // asserting it at once.
            Site.waitFor(() -> stepImage.getDrawable() != null);

            // the tag, two ingredients, the show-more button, the four others hidden, the steps tag
            ViewGroup section = (ViewGroup) Site.row(list, 4);
            assertEquals(9, section.getChildCount());
            assertEquals("配料", ((TextView) section.getChildAt(0)).getText().toString());
            View first = section.getChildAt(1);
            assertEquals("鸡胸肉", ((TextView) first.findViewById(R.id.tv_peiliao)).getText().toString());
            assertEquals("300克", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
            Site.waitFor(() -> ((ImageView) first.findViewById(R.id.iv_peiliao)).getDrawable() != null);
            // Child 5 comes after the button at index 3, so it is one of the four hidden rows, and
            // its own image is GONE.
            View seasoning = section.getChildAt(5);
            assertEquals("干辣椒", ((TextView) seasoning.findViewById(R.id.tv_peiliao)).getText().toString());
            assertEquals(View.GONE, seasoning.findViewById(R.id.iv_peiliao).getVisibility());
            assertEquals("步骤", ((TextView) section.getChildAt(8)).getText().toString());

            Button more = section.findViewById(R.id.btn_show_more);
            // Each tap moves the hidden rows from GONE to VISIBLE to GONE while the always-shown
            // child 2 stays VISIBLE. After each tap the loop waits until the button's text no
            // longer starts with ~ before checking the next state.
            for (int visibility : new int[]{View.GONE, View.VISIBLE, View.GONE}) {
                assertEquals(visibility, seasoning.getVisibility());
                assertEquals(View.VISIBLE, section.getChildAt(2).getVisibility());
                more.performClick();
                Site.waitFor(() -> !more.getText().toString().startsWith("~"));
            }
        }
    }

    /** Taps the fold-out button and returns its items once they stand out. */
    private static View[] unfold(Activity screen, int fabId) {
        ViewGroup fab = screen.findViewById(fabId);
        // The main button is the last child, so the three items are children 0 to 2, as with
        // UnfoldButton's addItem.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        View[] items = {fab.getChildAt(0), fab.getChildAt(1), fab.getChildAt(2)};
        // 90 degrees at 250 px: the first item goes left, the last straight up
        Site.waitFor(() -> items[0].getTranslationX() == -250f && items[2].getTranslationY() == -250f);
        for (View item : items) {
            assertEquals(View.VISIBLE, item.getVisibility());
        }
        return items;
    }

    @Test
    public void foldOutButtonTakesAScreenshotSharesAndSaves() throws Exception {
        // The path is relative to the working directory, and the parent directory is created so
        // the screen can write there.
        File screenshot = new File("sdcard/a.png");
        screenshot.getParentFile().mkdirs();
        Class<?>[] screens = {DetailActivity.class, TypeContainDetailActivity.class};
        int[] fabs = {R.id.fab, R.id.fab1};
        for (int i = 0; i < screens.length; i++) {
            // Deleted before each screen, so the existence checks see only this screen's file.
            screenshot.delete();
            Activity screen = open(screens[i].asSubclass(Activity.class), "laziji", "辣子鸡");
            RecyclerView list = screen.findViewById(R.id.rv_detail);
            Site.waitFor(() -> Site.count(list) > 0);
            View[] items = unfold(screen, fabs[i]);

            items[0].performClick();
            assertEquals("截屏", ShadowToast.getTextOfLatestToast());
            // After seven seconds of looper time there is still no file, and one second more
            // produces it, so the write happens between 7 and 8 seconds after the tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertFalse(screenshot.exists());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            byte[] png = Files.readAllBytes(screenshot.toPath());
            // Bytes 1 to 3 of a PNG signature spell PNG. The width is the big-endian int at offset
            // 16 in the IHDR chunk, and it must equal the list's width.
            assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
            assertEquals(list.getWidth(), ByteBuffer.wrap(png, 16, 4).getInt());

            items[1].performClick();
            Intent chooser = Site.nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // Only containment is checked, so the shared text may hold more than the title.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("辣子鸡"));

            items[2].performClick();
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            // Both screens save the same title, and the key still holds only that one entry.
            assertEquals("辣子鸡", SpUtils.get(screen, "title", ""));
        }
        screenshot.delete();
    }

    private static void collect(Class<? extends Activity> screen, int fabId, String id, String title) {
        // Opens the screen, unfolds its button and taps the third item, the save action.
        unfold(open(screen, id, title), fabId)[2].performClick();
    }

    private static String saved(String key) {
        // The empty-string default makes an unset key read as empty.
        return (String) SpUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void favouritesAppendMoveAResavedRecipeLastAndListNewestFirst() {
        // Before anything is saved, the favourites screen shows its empty message.
        InfoCollectionActivity empty = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.none_text).getVisibility());

        collect(DetailActivity.class, R.id.fab, "gongbaojiding", "宫保鸡丁");
        assertEquals("宫保鸡丁", saved("title"));
        collect(TypeContainDetailActivity.class, R.id.fab1, "laziji", "辣子鸡");
        collect(DetailActivity.class, R.id.fab, "mapodoufu", "麻婆豆腐");
        // New titles are appended in the order they are saved.
        assertEquals("宫保鸡丁,辣子鸡,麻婆豆腐", saved("title"));
        collect(TypeContainDetailActivity.class, R.id.fab1, "gongbaojiding", "宫保鸡丁");
        collect(DetailActivity.class, R.id.fab, "laziji", "辣子鸡");
        collect(DetailActivity.class, R.id.fab, "laziji", "辣子鸡");
        // Trace by id: gongbaojiding, laziji, mapodoufu. Re-saving gongbaojiding moves it last
        // (laziji, mapodoufu, gongbaojiding), and re-saving laziji gives mapodoufu, gongbaojiding,
        // laziji. The second laziji save changes nothing.
        assertEquals("麻婆豆腐,宫保鸡丁,辣子鸡", saved("title"));
        // link and img move in step with title, so entry k of each key belongs to the same recipe.
        assertEquals("http://www.meishij.net/zuofa/mapodoufu.html,http://www.meishij.net/zuofa/gongbaojiding.html,"
                + "http://www.meishij.net/zuofa/laziji.html", saved("link"));
        assertTrue(saved("img").endsWith("/gongbaojiding.png,http://images.meishij.net/img/laziji.png"));

        InfoCollectionActivity favourites = Robolectric.buildActivity(InfoCollectionActivity.class).setup().get();
        assertEquals(View.GONE, favourites.findViewById(R.id.none_text).getVisibility());
        RecyclerView list = favourites.findViewById(R.id.collect_recyclerView);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The reverse of the stored order, so the last recipe saved comes first.
        String[] newestFirst = {"辣子鸡", "宫保鸡丁", "麻婆豆腐"};
        for (int row = 0; row < newestFirst.length; row++) {
            View item = Site.row(list, row);
            assertEquals(newestFirst[row], ((TextView) item.findViewById(R.id.homefragment_item_text)).getText().toString());
            Site.waitFor(() -> ((ImageView) item.findViewById(R.id.homefragment_item_imageView)).getDrawable() != null);
        }
    }

    @Test
    public void favouritesMatchAndMoveWholeEntries() {
        Class<?>[] screens = {DetailActivity.class, TypeContainDetailActivity.class};
        int[] fabs = {R.id.fab, R.id.fab1};
        for (int i = 0; i < screens.length; i++) {
            Class<? extends Activity> screen = screens[i].asSubclass(Activity.class);
            for (String key : new String[]{"title", "img", "link"}) {
                // Before each screen, title is seeded with two recipes, and img and link with the
                // short values 1 and 2.
                SpUtils.put(RuntimeEnvironment.getApplication(), key, key.equals("title") ? "宫保鸡丁,麻婆豆腐" : "1,2");
            }
            // This title is the tail of the first seeded title, so it has to be matched as a whole
            // entry and appended, not found inside the existing one.
            collect(screen, fabs[i], "jiding", "鸡丁");
            assertEquals("宫保鸡丁,麻婆豆腐,鸡丁", saved("title"));
            collect(screen, fabs[i], "mapodoufu", "麻婆豆腐");
            // Re-saving mapodoufu moves it last (first seeded, jiding, mapodoufu), and then
            // re-saving jiding restores the asserted order.
            collect(screen, fabs[i], "jiding", "鸡丁");
            assertEquals("宫保鸡丁,麻婆豆腐,鸡丁", saved("title"));
            collect(screen, fabs[i], "gongbaojiding", "宫保鸡丁");
            collect(screen, fabs[i], "jiding", "鸡丁");
            assertEquals("麻婆豆腐,宫保鸡丁,鸡丁", saved("title"));
            // Each moved entry takes the link of the screen that saved it again, so both seeded
            // values 1 and 2 end up replaced by real links.
            assertEquals("http://www.meishij.net/zuofa/mapodoufu.html,http://www.meishij.net/zuofa/gongbaojiding.html,"
                    + "http://www.meishij.net/zuofa/jiding.html", saved("link"));
        }
    }
}
