/*
 * Lists the recipes of one category, whose base URL arrives in the "typeUrl" extra, loading more
 * pages into a three-column grid as the user scrolls. loadPage fetches and parses one page on a
 * new thread and posts the items to TypeContainHandler on the main thread. There, 3841 (page 1)
 * sets up the adapter, load-more and click listeners, and 3842 refreshes the adapter with later
 * pages. Tapping a recipe opens TypeContainDetailActivity with it. The flow matches the search
 * results screen and differs only in the URL shape and the markup it reads.
 */
package com.dalvevia.greens.kitchen.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.HomeAdapter;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.HtmlFetcher;

import java.io.Serializable;
import java.util.ArrayList;

import org.jsoup.nodes.Element;

public class TypeContainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private String typeUrl;
    /**
     * Shared by the handler and the adapter, and grows with each page that arrives.
     */
    private ArrayList<RecipeItem> items;
    private TypeContainHandler handler;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_contain);

        typeUrl = null;
        items = new ArrayList<RecipeItem>();
        // Created in onCreate on the main thread, so it handles messages there. It must exist
        // before loadPage(1) posts to it.
        handler = new TypeContainHandler();
        Intent intent = getIntent();
        typeUrl = intent.getStringExtra("typeUrl");
        initViews();
        // Called after initViews, so recyclerView is already found when the first message arrives.
        loadPage(1);
        setupExtras();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.typeContain_recyclerView);
    }


    class TypeContainHandler extends Handler implements BaseQuickAdapter.OnItemClickListener {
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1, currentPage becomes 2 and loadPage(2) later posts 3842.
                currentPage++;
                loadPage(currentPage);
            }
        };

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Uses the same bundle layout as the search screen: the recipe goes under
            // "deatil_info" inside a Bundle put under that key. The target here is
            // TypeContainDetailActivity.
            Intent intent = new Intent(CookApp.appContext, TypeContainDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deatil_info", (Serializable) items.get(position));
            intent.putExtra("deatil_info", bundle);
            startActivity(intent, ActivityOptions.
                    makeSceneTransitionAnimation(TypeContainActivity.this, view.findViewById(R.id.homefragment_item_imageView),
                            "iv_cover").toBundle());
        }

        // 3841: first page loaded, 3842: a further page loaded
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Appended before the switch, so both branches see every page loaded so far.
            items.addAll((ArrayList<RecipeItem>) msg.obj);
            switch (msg.what) {
                case 3842:
                    adapter.setNewData(items);
                    adapter.notifyDataSetChanged();
                    break;

                case 3841:
                    System.out.println("数据加载完毕！！！！！");
                    // 3842 can only follow this case, because the load-more listener that asks for
                    // later pages is attached here.
                    recyclerView.setLayoutManager(new GridLayoutManager(CookApp.appContext, 3));
                    adapter = new HomeAdapter(items, CookApp.appContext);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
                    adapter.setOnItemClickListener(this);
                    break;
            }

        }
    }

    /**
     * The page is captured as a final parameter, so later increments of currentPage do not change
     * the URL of a request already running.
     */
    private void loadPage(final int page) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<RecipeItem> loaded = new ArrayList<>();
                // Example: a typeUrl of X gives X?&page=2 for the second page.
                String url = typeUrl + "?&page=" + page;
                // Requires an element with id listtyle1_list. Each listtyle1 block supplies the
                // title and href taken from its a elements, and the img src taken from its first
                // link.
                for (Element element : HtmlFetcher.getDocument(url).getElementById("listtyle1_list").getElementsByClass("listtyle1")) {
                    String text = element.getElementsByTag("a").attr("title");
                    String link = element.getElementsByTag("a").attr("href");
                    String pic = element.getElementsByTag("a").get(0).getElementsByTag("img").attr("src");
                    System.out.println("标题：" + text + "  图片：" + pic + "  链接：" + link);
                    RecipeItem item = new RecipeItem();
                    item.setTitle(text);
                    item.setImageUrl(pic);
                    item.setLink(link);
                    loaded.add(item);
                }
                // Page 1 sends 3841 so the handler builds the grid; later pages send 3842. A page
                // with no items still sends its message, carrying an empty list.
                if (page == 1) {
                    handler.obtainMessage(3841, loaded).sendToTarget();
                } else {
                    handler.obtainMessage(3842, loaded).sendToTarget();
                }
            }
        });
        thread.start();
    }

    private void setupExtras() {
    }

}
