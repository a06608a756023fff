/*
 * Shows saved favourites in a three-column grid. loadCollections reads the title, img and link
 * strings that DetailActivity.saveCollect writes, splits each on commas and builds RecipeItems
 * with the newest first. It then shows the empty text if none were found. It runs before
 * initRecyclerView, which hands the filled list to HomeAdapter.
 */
package com.dalvevia.greens.kitchen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.HomeAdapter;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.SpUtils;

import java.util.ArrayList;

public class InfoCollectionActivity extends AppCompatActivity {
    private TextView emptyText;

    private RecyclerView recyclerView;

    private HomeAdapter adapter;

    private ArrayList<RecipeItem> collections = new ArrayList<>();

    /**
     * 加载收藏夹信息
     */
    private void loadCollections() {
        emptyText = (TextView) findViewById(R.id.none_text);
        String str = (String) SpUtils.get(this, "title", "");
        String str1 = (String) SpUtils.get(this, "img", "");
        String str2 = (String) SpUtils.get(this, "link", "");
        String[] title = str.split(",");
        String[] img = str1.split(",");
        String[] link = str2.split(",");
        // Entries are read in reverse: for titles "A,C,B", the list shows B, C, A, so the most
        // recent save comes first. An empty stored string splits to one "", which is skipped,
        // leaving zero items.
        for (int i = 0; i < title.length; i++) {
            if (!title[i].equals("")) {
                RecipeItem recipes = new RecipeItem();
                recipes.setLink(link[title.length - 1 - i]);
                recipes.setImageUrl(img[title.length - 1 - i]);
                recipes.setTitle(title[title.length - 1 - i]);
                collections.add(recipes);
            }
        }
        if (collections.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.collect_recyclerView);

        // 设置布局管理器

        GridLayoutManager gridLayoutManager = new GridLayoutManager(CookApp.appContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 设置适配器
        adapter = new HomeAdapter(collections, CookApp.appContext);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collection);
        loadCollections();
        initRecyclerView();
    }
}
