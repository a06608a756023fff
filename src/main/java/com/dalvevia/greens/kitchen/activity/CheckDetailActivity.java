/*
 * Shows a two-column grid of dishes scraped from a listing page, and loads further pages as the
 * user scrolls. onCreate reads the BannerInfo from the intent, resets the page counter, starts
 * loadPage(1) and builds an empty grid. loadPage fetches and parses the page on a worker thread
 * and posts the parsed list to PageHandler. PageHandler appends every batch to the shared dishes
 * list. For the first page it rebuilds the adapter and attaches the load-more listener, which
 * bumps currentPage and calls loadPage again; for later pages it only refreshes the adapter.
 */
package com.dalvevia.greens.kitchen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.HomeAdapter;
import com.dalvevia.greens.kitchen.model.BannerInfo;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.HtmlFetcher;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Des: 查看详情物品
 */
public class CheckDetailActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares this counter. onCreate resets it to 1 each time the screen
     * opens, so paging does not continue from an earlier visit.
     */
    private static int currentPage = 1;

    /**
     * Created by the no-argument constructor while the activity is being constructed on the main
     * thread, so it is bound to the main looper. Parsed pages reach the views only through this
     * handler.
     */
    private PageHandler handler = new PageHandler();

    /**
     * Its image URL is used as the base address of the listing pages, with "?&page=N" appended for
     * each page.
     */
    BannerInfo category;

    /**
     * One list that both adapters are built on; every loaded page is appended to it, and nothing
     * here clears it.
     */
    private ArrayList<RecipeItem> dishes = new ArrayList<>();

    /**
     * Written by the worker thread for each parsed item, and used only inside the parse loop.
     */
    RecipeItem currentDish;

    private HomeAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * 分页加载
     *
     * @param page 页号
     */
    private void loadPage(final int page) {
        // Fetching and parsing run off the main thread. Results reach the views only through
        // handler messages, which append each page to the dishes list on the main thread.
        new Thread() {
            public void run() {
                super.run();

                try {

                    // For example, page 3 requests the base URL followed by "?&page=3".
                    Document doc = HtmlFetcher.getDocument(category.getImageUrl() + "?&page=" + page);
                    Elements info = doc.getElementsByClass("column_list");

                    // Only the first "column_list" element is read, and each li in it is one dish.
                    // If there is no such element, get(0) throws, the catch below swallows it, and
                    // no message is sent.
                    Elements subinfo = info.get(0).getElementsByTag("li");
                    final ArrayList<RecipeItem> loaded = new ArrayList<>();

                    for (Element item : subinfo) {

                        currentDish = new RecipeItem();

                        Elements left = item.getElementsByTag("a");

                        // Each li must hold at least two links. The second link gives the detail
                        // link, and the img inside the first link gives the title (alt) and the
                        // picture (src).
                        String link = left.get(1).attr("href");
                        System.out.println(link.toString());

                        String title = left.get(0).getElementsByTag("img").attr("alt");
                        System.out.println(title.toString());

                        String imageUrl = left.get(0).getElementsByTag("img").attr("src");

                        System.out.println(imageUrl.toString());
                        currentDish.setTitle(title);
                        currentDish.setImageUrl(imageUrl);
                        currentDish.setLink(link);

                        loaded.add(currentDish);
                    }

                    // The message code tells the handler whether to set up the adapter and paging
                    // (first page) or only refresh the data.
                    if (page == 1) {
                        handler.obtainMessage(3841, loaded).sendToTarget();
                    } else {
                        handler.obtainMessage(3842, loaded).sendToTarget();
                    }

                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Binds an adapter over the still-empty list so the grid exists before page 1 arrives; the
     * handler later replaces this adapter.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.checkdetail_recyclerView);

        // 设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CookApp.appContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 设置适配器
        adapter = new HomeAdapter(dishes, CookApp.appContext);
        recyclerView.setAdapter(adapter);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_detail);

        // The bundle and the serializable inside it share the key "deatil_info", the same key
        // DetailActivity reads.
        category = (BannerInfo) getIntent().getBundleExtra("deatil_info").getSerializable("deatil_info");

        // 每次打开都从第二页开始继续加载
        currentPage = 1;
        // Starting the fetch before initRecyclerView still works because the result message is
        // queued on the main looper. It is handled only after onCreate returns, by which point
        // recyclerView is set.
        loadPage(1);

        initRecyclerView();

    }


    /**
     * Des: 更新详情的handler
     */

    class PageHandler extends Handler {
        /**
         * Handed to the adapter once, when the first page arrives. Each request increments the
         * shared counter before fetching, so the first request after page 1 loads page 2.
         */
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                loadPage(currentPage);
            }
        };

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Appending before the switch means both cases see the full list; for later pages,
            // setNewData receives this same list object.
            dishes.addAll((ArrayList<RecipeItem>) msg.obj);
            switch (msg.what) {
                case 3841:
                    System.out.println("数据加载完毕！！！！！");

                    // 设置布局管理器
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CookApp.appContext, 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    adapter = new HomeAdapter(dishes, CookApp.appContext);
                    recyclerView.setAdapter(adapter);

                    // Paging is attached only after page 1 has been shown, so page 2 cannot be
                    // requested before page 1 exists.
                    adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
                    break;

                case 3842:

                    adapter.setNewData(dishes);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }
}
