/*
 * Scrapes pages of recommended recipes on a background thread and passes each batch to a Handler.
 * The Handler builds a three-column grid for page 1 and appends later pages to it. onCreateView
 * starts page 1, and the adapter's load-more callback raises page and fetches the next one. The
 * recipes list is changed only inside handleMessage, and its positions are what item taps use to
 * open DetailActivity.
 */
package com.dalvevia.greens.kitchen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.activity.DetailActivity;
import com.dalvevia.greens.kitchen.adapter.HomeAdapter;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.HtmlFetcher;

import java.util.ArrayList;

import org.jsoup.nodes.Element;

/**
 * The site's recommended recipes, paged into a grid the way the home list is; a tap opens the
 * recipe's detail.
 */
public class RecommendFragment extends Fragment {

    /**
     * The page number is appended as it is, so page 2 ends the URL with page=2.
     */
    private static String listUrlPrefix = "http://www.meishij.net/chufang/diy/tuijian/?&page=";

    private ArrayList<RecipeItem> recipes = new ArrayList<>();
    private HomeAdapter recipeAdapter;
    private RecyclerView recipeList;
    private int page = 1;
    /**
     * A Handler made with no looper binds to the looper of the thread that constructs the
     * fragment. handleMessage touches views, so that thread has to be the main one.
     */
    private RecommendHandler handler = new RecommendHandler();

    /**
     * Runs the fetch on a new thread because HtmlFetcher blocks on the network. Results come back
     * only as a message, and this method never touches recipes itself.
     */
    private void loadRecipes(final int pageIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<RecipeItem> loaded = new ArrayList<>();
                // Each element with class listtyle1 under the element with id listtyle1_list
                // becomes one recipe, in page order.
                for (Element item : HtmlFetcher.getDocument(listUrlPrefix + pageIndex).getElementById("listtyle1_list").getElementsByClass("listtyle1")) {
                    RecipeItem recipe = new RecipeItem();
                    recipe.setTitle(item.getElementsByTag("a").attr("title"));
                    // The image is the src of the first img inside the first link. The
                    // Elements.attr calls around it take the value from the first matched link
                    // that has the attribute.
                    recipe.setImageUrl(item.getElementsByTag("a").get(0).getElementsByTag("img").get(0).attr("src"));
                    recipe.setLink(item.getElementsByTag("a").attr("href"));
                    loaded.add(recipe);
                }
                // 3841 marks page 1, which sets up the grid; 3842 marks any later page, which only
                // refreshes the grid. The batch travels in obj.
                handler.obtainMessage(pageIndex == 1 ? 3841 : 3842, loaded).sendToTarget();
            }
        }).start();
    }

    class RecommendHandler extends Handler implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each batch is appended before the switch, so pages stack in arrival order. With six
            // recipes per page, page 2 fills positions 6 to 11.
            recipes.addAll((ArrayList<RecipeItem>) msg.obj);
            switch (msg.what) {
                case 3841:
                    recipeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    // The adapter is built once, on the first page; later pages reuse it through
                    // the 3842 branch.
                    recipeAdapter = new HomeAdapter(recipes, getActivity());
                    recipeList.setAdapter(recipeAdapter);
                    // Ties paging to the adapter's load-more callback on this list.
                    recipeAdapter.setOnLoadMoreListener(loadMoreListener, recipeList);
                    recipeAdapter.setOnItemClickListener(this);
                    break;
                case 3842:
                    recipeAdapter.setNewData(recipes);
                    recipeAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(CookApp.appContext, DetailActivity.class);
            Bundle bundle = new Bundle();
            // position indexes the shared recipes list. The recipe is put into a Bundle as a
            // Serializable, and that Bundle goes into the intent, both under the same key.
            bundle.putSerializable("deatil_info", recipes.get(position));
            intent.putExtra("deatil_info", bundle);
            RecommendFragment.this.startActivity(intent);
        }

        /**
         * page starts at 1 and the first load asks for page 1, so the first load-more request
         * fetches page 2.
         */
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadRecipes(page);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the list view is kept. Loading starts before the view is returned, and the grid is
        // attached later, when page 1 arrives.
        View rootView = inflater.inflate(R.layout.activity_type_contain, container, false);
        recipeList = rootView.findViewById(R.id.typeContain_recyclerView);
        loadRecipes(1);
        return rootView;
    }
}
