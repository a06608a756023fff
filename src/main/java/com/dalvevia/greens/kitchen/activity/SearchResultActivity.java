/*
 * Shows recipe search results for the keyword passed in the "value" extra, fetched page by page
 * from a search site into a three-column grid. loadPage downloads and parses one results page on a
 * new thread and posts the items to SearchResultHandler on the main thread. There, message 3841
 * (page 1) builds the layout manager and adapter and wires load-more and item clicks, while 3842
 * (later pages) refreshes the existing adapter. Reaching the end of the list fires the load-more
 * listener, which advances currentPage and calls loadPage again. Items from every page accumulate
 * in the shared items list, whose positions the click handler uses.
 */
package com.dalvevia.greens.kitchen.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.HomeAdapter;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.HtmlFetcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchResultActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Starts at 1 so the first request is treated as the initial page. Only the load-more listener
     * increments it.
     */
    private int currentPage = 1;
    private List<View> viewList = new ArrayList<View>();
    private HomeAdapter resultAdapter;
    private Boolean hasMore = true;
    private int[] placeholderIcons = {R.drawable.his};
    /**
     * A single list that every message appends to, so positions in the grid match positions here.
     */
    private ArrayList<RecipeItem> items = new ArrayList<RecipeItem>();
    /**
     * Constructed with the activity on the main thread, so its messages are handled there.
     */
    private SearchResultHandler handler = new SearchResultHandler();
    private String keyword = "";
    private String searchUrl = "http://so.meishi.cc/?q=" + keyword + "&sort=time&page=" + currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends under a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //自定义statusbar颜色
        }
        setContentView(R.layout.home_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.home_recyclerView);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // keyword must be set before loadPage runs, because the worker thread reads this field
        // when building the URL.
        keyword = intent.getStringExtra("value");
        // Page 1 is requested here; every later page comes only through the load-more listener.
        loadPage(currentPage);
    }

    /**
     * One object acts as message handler, item click listener and holder of the load-more
     * listener, so all three touch the shared state on the main thread.
     */
    class SearchResultHandler extends Handler implements BaseQuickAdapter.OnItemClickListener {
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1, currentPage becomes 2, and loadPage(2) later posts 3842.
                currentPage++;
                loadPage(currentPage);
            }
        };

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped position indexes items directly. The recipe is stored under "deatil_info"
            // inside a Bundle that is itself put under the same key, so the receiver must read it
            // that way. The cover image is shared as "iv_cover" for the transition.
            Intent intent = new Intent(CookApp.appContext, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deatil_info", (Serializable) items.get(position));
            intent.putExtra("deatil_info", bundle);
            startActivity(intent, ActivityOptions.
                    makeSceneTransitionAnimation(SearchResultActivity.this, view.findViewById(R.id.homefragment_item_imageView),
                            "iv_cover").toBundle());
        }

        // 3841: first page loaded, 3842: a further page loaded
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message appends its page before branching, so on 3842 the adapter is handed
            // the whole accumulated list, not just the new page.
            items.addAll((ArrayList<RecipeItem>) msg.obj);
            switch (msg.what) {
                case 3842:
                    resultAdapter.setNewData(items);
                    resultAdapter.notifyDataSetChanged();
                    break;

                case 3841:
                    System.out.println("数据加载完毕！！！！！");
                    // 3842 can only follow this case, because the load-more listener that requests
                    // later pages is attached here.
                    recyclerView.setLayoutManager(new GridLayoutManager(CookApp.appContext, 3));
                    resultAdapter = new HomeAdapter(items, CookApp.appContext);
                    recyclerView.setAdapter(resultAdapter);
                    resultAdapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
                    resultAdapter.setOnItemClickListener(this);
                    break;
            }

        }
    }

    /**
     * The page number is a final parameter, so later increments of currentPage do not change the
     * URL of a request already running.
     */
    private void loadPage(final int page) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<RecipeItem> loaded = new ArrayList<>();
                // The keyword is URL-encoded. Example: page 3 ends the query with
                // sort=time&page=3.
                String url = "http://so.meishi.cc/?q=" + Uri.encode(keyword) + "&sort=time&page=" + page;
                // A page with no results has no result block, and then no items are added.
                Elements results = HtmlFetcher.getDocument(url).getElementsByClass("search2015_cpitem_w clearfix");
                // Items come only from the first result container. Each item must contain at least
                // one a and one img element, since get(0) is taken on both.
                for (Element element : results.isEmpty() ? results : results.get(0).getElementsByClass("search2015_cpitem")) {
                    String text = element.getElementsByTag("a").get(0).attr("title");
                    String link = element.getElementsByTag("a").get(0).attr("href");
                    String pic = element.getElementsByTag("img").get(0).attr("src");
                    System.out.println("标题：" + text + "  图片：" + pic + "  链接：" + link);
                    RecipeItem item = new RecipeItem();
                    item.setTitle(text);
                    item.setImageUrl(pic);
                    item.setLink(link);
                    loaded.add(item);
                }
                // Page 1 sends 3841 so the handler builds the grid; every other page sends 3842. A
                // page with no items still sends its message, carrying an empty list.
                if (page == 1) {
                    handler.obtainMessage(3841, loaded).sendToTarget();
                } else {
                    handler.obtainMessage(3842, loaded).sendToTarget();
                }
            }
        });
        thread.start();
    }
}
