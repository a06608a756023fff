/*
 * Shows the home screen: a header with a three-page image carousel and four column icons, above a
 * three-column grid of recipes scraped one list page at a time. Two worker threads do the network
 * work. One fetches the carousel image addresses from a JSON service and then ticks the carousel
 * every 3 s; the other parses a list page into RecipeItem objects. Neither thread touches views:
 * both post messages to HomeHandler, which appends recipes to the shared list, builds the grid on
 * the first page, refreshes it on later pages and wires up the carousel.
 */
package com.dalvevia.greens.kitchen.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.activity.CheckDetailActivity;
import com.dalvevia.greens.kitchen.activity.DetailActivity;
import com.dalvevia.greens.kitchen.adapter.HomeAdapter;
import com.dalvevia.greens.kitchen.adapter.ViewPagerAdapter;
import com.dalvevia.greens.kitchen.model.BannerInfo;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.util.HtmlFetcher;
import com.dalvevia.greens.kitchen.util.HttpUtil;
import com.dalvevia.greens.kitchen.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class HomeFragment extends Fragment {

    /**
     * Carousel image addresses in the order the JSON lists them; only indices 0 to 2 are ever
     * shown.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Every recipe loaded so far, across all pages; only HomeHandler appends to it, and the grid
     * adapter and item clicks read it by position.
     */
    private ArrayList<RecipeItem> recipes = new ArrayList<>();
    private ViewPagerAdapter bannerAdapter;
    private HomeAdapter recipeAdapter;
    /**
     * The page number is appended directly, so page 3 makes the URL end in page=3.
     */
    private static String listUrlPrefix = "http://www.meishij.net/chufang/diy/?&page=";

    /**
     * bannerOne to bannerThree are the carousel dots, the four icons open column pages, and
     * itemOne to itemThree are the images inside the three carousel pages.
     */
    private ImageView bannerOne,bannerTwo,bannerThree,typeIcon,findIcon,todayIcon,hotIcon,itemOne,itemTwo,itemThree;
    private ViewPager bannerPager;
    /**
     * Inflated without a parent; it holds the carousel and its dots and becomes the grid adapter's
     * header once the first page arrives.
     */
    private View headView;

    private ProgressBar loadingBar;

    private RecyclerView recipeList;

    //轮播判断
    private volatile boolean bannerRunning = true;
    //存放被添加到轮播中的图片
    private List<View> itemViews = new ArrayList<>();

    //分页
    private int startPage = 1;

    /**
     * Every view update from the worker threads goes through this handler, so views are touched
     * only inside handleMessage.
     */
    private HomeHandler handler = new HomeHandler();

    //开启轮播
    private void startBannerRotation() {
        // The thread keeps this reference so it can tell when initViews has since found a
        // different pager.
        final ViewPager pager = bannerPager;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Blocking fetch; each element of the bannerInfo array is parsed again as a
                    // JSON object and its img field is collected.
                    String json = HttpUtil.get("http://203.0.113.10:8080/video/video/banner");
                    JSONObject object = new JSONObject(json);
                    JSONArray bannerArray = object.getJSONArray("bannerInfo");
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject infoOject = new JSONObject(bannerArray.getString(i));
                         String  image = infoOject.getString("img");
                        bannerUrls.add(image);
                    }
                    // Message 8 sets up the pager only after the addresses are in bannerUrls,
                    // because it loads the images by index.
                    handler.sendEmptyMessage(8);
                    // The loop ends after onDestroy() clears bannerRunning, or once a new view has
                    // replaced this pager. Both are checked once per 3 s sleep, so the thread can
                    // run up to 3 s longer.
                    while (bannerRunning && pager == bannerPager) {
                        try {
                            Thread.sleep(3000);
                            // Three pages, indices 0 to 2: from 2 the next tick wraps to 0
                            // (message 1), otherwise it advances by one (message 2), giving 0, 1,
                            // 2, 0, 1 and so on.
                            int index = bannerPager.getCurrentItem();
                            Message message = Message.obtain();
                            if (index == 2) {
                                message.arg1 = 0;
                                message.what = 1;
                                handler.sendMessage(message);
                            } else {
                                index++;
                                message.arg1 = index;
                                message.what = 2;
                                handler.sendMessage(message);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){

                }
            }
        }.start();
    }

    //设置轮播条小圆点的颜色
    private void resetBannerDots(){
        // All three dots go back to yuan2 before onPageSelected marks one with yuan1, so only the
        // current page's dot stays highlighted.
        bannerOne.setImageResource(R.drawable.yuan2);
        bannerTwo.setImageResource(R.drawable.yuan2);
        bannerThree.setImageResource(R.drawable.yuan2);
    }

    //主线程：： 初始化所有的View
    private void initViews(View view){
        // Each carousel page is a separate layout inflated without a parent; the pager adapter
        // built in message 8 takes them from itemViews.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_head,null);
        View bannerItemOne = LayoutInflater.from(getActivity()).inflate(R.layout.itemone,null);
        itemOne = bannerItemOne.findViewById(R.id.item_one);
        View bannerItemTwo = LayoutInflater.from(getActivity()).inflate(R.layout.itemtwo,null);
        itemTwo = bannerItemTwo.findViewById(R.id.item_two);
        View bannerItemThree = LayoutInflater.from(getActivity()).inflate(R.layout.itemthree,null);
        itemThree = bannerItemThree.findViewById(R.id.item_tree);

        loadingBar = view.findViewById(R.id.pb_load);
        // Cleared first so that a recreated view does not append a second set of pages to the list
        // the carousel adapter reads.
        itemViews.clear();
        itemViews.add(bannerItemOne);itemViews.add(bannerItemTwo);itemViews.add(bannerItemThree);

        // The pager and dots live in the header, not in the fragment layout, so they are looked up
        // in headView.
        bannerPager = headView.findViewById(R.id.home_viewPager);

        bannerOne = headView.findViewById(R.id.banner_one);
        bannerTwo = headView.findViewById(R.id.banner_two);
        bannerThree = headView.findViewById(R.id.banner_three);
        typeIcon = view.findViewById(R.id.iv_home_type);findIcon = view.findViewById(R.id.iv_home_find);
        todayIcon = view.findViewById(R.id.iv_home_today);hotIcon = view.findViewById(R.id.iv_home_hot);
        recipeList = view.findViewById(R.id.home_recyclerView);
        // Each icon opens CheckDetailActivity on its column page from home_column_url.
        ImageView[] columnIcons = {typeIcon, findIcon, todayIcon, hotIcon};
        // The array needs at least four entries, one per icon in the order type, find, today, hot.
        String[] columnUrls = getResources().getStringArray(R.array.home_column_url);
        for (int i = 0; i < columnIcons.length; i++) {
            // A new final BannerInfo per icon, so each listener captures its own column URL,
            // carried in the imageUrl field.
            final BannerInfo column = new BannerInfo();
            column.setImageUrl(columnUrls[i]);
            columnIcons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CookApp.appContext, CheckDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The serializable goes into a Bundle that is itself the extra, both under
                    // deatil_info, so the receiver must read the bundle first.
                    bundle.putSerializable("deatil_info", column);
                    intent.putExtra("deatil_info", bundle);
                    HomeFragment.this.startActivity(intent);
                }
            });
        }
    }

    //加载菜谱,并显示   分页
    private  void loadRecipes(int pageIndex){
        // The page fetch blocks, so the scrape runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Items are collected here and handed to the main thread in the handler message,
                // which appends them to the shared recipes list.
                final ArrayList<RecipeItem> loaded = new ArrayList<>();
                // Each element with class listtyle1 inside the element with id listtyle1_list
                // becomes one recipe, in page order.
                for(Element item : HtmlFetcher.getDocument(listUrlPrefix + pageIndex).getElementById("listtyle1_list").getElementsByClass("listtyle1")){
                    // Title and link come from the title and href attributes of the item's links;
                    // the image is the src of the first img inside the first link.
                    String title = item.getElementsByTag("a").attr("title");
                    String detailLink = item.getElementsByTag("a").attr("href");
                    String imageUrl = item.getElementsByTag("a").get(0).getElementsByTag("img").get(0).attr("src");
                    System.out.println("标题："+title+"  图片："+imageUrl+"  链接："+detailLink);
                    RecipeItem recipe = new RecipeItem();
                    recipe.setTitle(title);
                    recipe.setImageUrl(imageUrl);
                    recipe.setLink(detailLink);
                    loaded.add(recipe);
                }
                // Page 1 sends 3841, which builds the grid; every later page sends 3842, which
                // only refreshes it.
                if(pageIndex==1){
                    handler.obtainMessage(3841, loaded).sendToTarget();
                }else{
                    handler.obtainMessage(3842, loaded).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Also serves as the grid's item click listener and holds the load-more listener, so both act
     * on the same recipes list.
     */
    class HomeHandler extends Handler implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only recipe messages carry an obj, because the carousel messages use arg1 or
            // nothing, so each loaded page is appended here before the switch refreshes the grid.
            if (msg.obj != null) recipes.addAll((ArrayList<RecipeItem>) msg.obj);
            switch (msg.what){
                // Both rotation codes just move the pager; they differ only in whether the index
                // wrapped to 0.
                case 1:
                    bannerPager.setCurrentItem(msg.arg1);
                    break;
                case 2:
                    bannerPager.setCurrentItem(msg.arg1);
                    break;
                case 3841:
                    System.out.println("数据加载完毕！！！！！");
                    loadingBar.setVisibility(View.GONE);
                    //初始化recyclerView
                    recipeList.setLayoutManager(new GridLayoutManager(getActivity(),3));
                    // recipeAdapter exists only after this case, and the load-more listener set
                    // below is what asks for page 2 onward, so 3842 never arrives before the
                    // adapter is built.
                    recipeAdapter = new HomeAdapter(recipes,getActivity());
                    recipeAdapter.setHeaderView(headView);
                    recipeList.setAdapter(recipeAdapter);
                    //设置加载更多
                    recipeAdapter.setOnLoadMoreListener(loadMoreListener,recipeList);
                    //添加监听事件
                    recipeAdapter.setOnItemClickListener(this);
                    break;
                case 3842:
                    // Passes the same list again, which by now includes the page appended at the
                    // top of this method.
                    recipeAdapter.setNewData(recipes);
                    recipeAdapter.notifyDataSetChanged();
                    break;
                case 8:
                    //显示轮播
                    bannerAdapter = new ViewPagerAdapter(itemViews);
                    bannerPager.setAdapter(bannerAdapter);

                    try {
                        // Loads by index into the three page images; if fewer than three addresses
                        // came back, get throws, the catch skips the remaining loads, and those
                        // pages stay blank.
                        ImageUtils.loadImage(getActivity(),bannerUrls.get(0),itemOne);
                        ImageUtils.loadImage(getActivity(),bannerUrls.get(1),itemTwo);
                        ImageUtils.loadImage(getActivity(),bannerUrls.get(2),itemThree);
                    }catch (Exception e){

                    }
                    //事件
                    bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }

                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Position 0, 1 or 2 highlights the matching dot; any other position
                            // leaves every dot reset.
                            resetBannerDots();
                            switch (i){
                                case 0:
                                    bannerOne.setImageResource(R.drawable.yuan1);
                                    break;
                                case 1:
                                    bannerTwo.setImageResource(R.drawable.yuan1);
                                    break;
                                case 2:
                                    bannerThree.setImageResource(R.drawable.yuan1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // All three carousel images open the same fixed web address in whatever app
                    // handles ACTION_VIEW.
                    itemOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri contentUrl = Uri.parse("https://www.coolapk.com/apk/happy.video.com.happyvideo");
                            intent.setData(contentUrl);
                            HomeFragment.this.startActivity(intent);
                        }
                    });
                    itemTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri contentUrl = Uri.parse("https://www.coolapk.com/apk/happy.video.com.happyvideo");
                            intent.setData(contentUrl);
                            HomeFragment.this.startActivity(intent);
                        }
                    });
                    itemThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri contentUrl = Uri.parse("https://www.coolapk.com/apk/happy.video.com.happyvideo");
                            intent.setData(contentUrl);
                            HomeFragment.this.startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // Sends the recipe at the clicked position, wrapped the same way as for the column
            // icons, and shares the clicked item's image with the detail screen under the
            // transition name iv_cover.
            Intent intent = new Intent(CookApp.appContext,DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deatil_info",recipes.get(position));
            intent.putExtra("deatil_info",bundle);
            HomeFragment.this.startActivity(intent, ActivityOptions.
                    makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.homefragment_item_imageView), "iv_cover").toBundle());
        }

        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading, so the first load-more fetches page 2, following
                // page 1 from onCreateView.
                startPage++;
                loadRecipes(startPage);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_layout,container,false);
        // Views come first: the banner thread captures bannerPager, and the first-page message
        // uses recipeList, loadingBar and headView.
        initViews(rootView);
        startBannerRotation();
        loadRecipes(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner loop stops at its next check; recipe threads already started still run to the
        // end.
        bannerRunning = false;
    }
}
