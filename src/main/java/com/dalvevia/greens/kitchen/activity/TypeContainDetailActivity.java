/*
 * Shows one recipe's detail screen, using a RecipeItem passed in the starting intent. onCreate
 * finds the toolbar image, then initData loads that image, sets up a three-item floating menu
 * (screenshot, share, save) and starts a background thread, then initViews inflates the header.
 * The thread scrapes the recipe's web page into the ingredients, steps and recipeDetail fields. It
 * then sends message 1 to UiHandler, which on the main thread fills the header and builds a
 * StepAdapter over the steps, with ingredient rows and section tags added as footers. Those fields
 * are the only channel between the two threads.
 */
package com.dalvevia.greens.kitchen.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.StepAdapter;
import com.dalvevia.greens.kitchen.model.DishDetail;
import com.dalvevia.greens.kitchen.model.RecipeItem;
import com.dalvevia.greens.kitchen.model.TypeEntry;
import com.dalvevia.greens.kitchen.util.HtmlFetcher;
import com.dalvevia.greens.kitchen.util.ImageUtils;
import com.dalvevia.greens.kitchen.util.RecipeParser;
import com.dalvevia.greens.kitchen.util.ScreenshotUtils;
import com.dalvevia.greens.kitchen.util.SpUtils;
import com.dalvevia.greens.kitchen.view.UnfoldButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 类型内的食物详情
 */
public class TypeContainDetailActivity extends AppCompatActivity {

    /**
     * Set in initData from the intent. Its title, image URL and link feed the page scrape, the
     * share text and the saved favourites.
     */
    private RecipeItem recipeInfo;
    private View headerView;

    /**
     * Filled on the background thread in page order and passed as-is to StepAdapter in the
     * handler. Each entry stores the step label in time, the image URL in difficulty and the text
     * in category.
     */
    private ArrayList<DishDetail> steps = new ArrayList<>();
    /**
     * Stays null unless the thread gets past all four attribute reads. The handler skips the
     * header texts and ratings while it is null.
     */
    private DishDetail recipeDetail;
    private TextView easyText, peopleText, makeText, perText;
    private StepAdapter stepAdapter;
    private RecyclerView detailList;
    private View ingredientItem;
    /**
     * Each entry holds the name in key, the amount in label and the image URL in value. Seasonings
     * are stored with an empty value, which the handler uses to hide the image.
     */
    private ArrayList<TypeEntry> ingredients = new ArrayList<>();
    private ImageView ingredientImage;
    private TextView ingredientText;
    private TextView numberText;
    /**
     * Ingredient rows from the third one on. They start tagged "hide" and are switched between
     * shown and hidden by the show-more button.
     */
    private ArrayList<View> hiddenViews = new ArrayList<>();
    /**
     * Built by its no-argument Handler constructor during field initialisation, so it uses the
     * looper of the thread constructing the activity. Messages from the worker thread are handled
     * there.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * "未知" is shown when the page gives no link text for an attribute. Each of the four fields is
     * overwritten on the worker thread before recipeDetail is built.
     */
    private String easyLevel = "未知";
    private String peopleCount = "未知";
    private String perCost = "未知";
    private String makeTime = "未知";
    private ImageView toolbarImage;
    private RatingBar ratingEasy, ratingMake, ratingPer, ratingPeople;
    private CoordinatorLayout coordinatorLayout;

    /**
     * 获取配料
     */
    private void fetchIngredients(String url){
        // Each get(0) throws IndexOutOfBoundsException when a class or tag is missing from the
        // page. The exception propagates to the caller's catch, and rows already added stay in
        // ingredients.
        Document first = HtmlFetcher.getDocument(url);
        //鲜类
        Elements rightList = first.getElementsByClass("materials_box").get(0).getElementsByClass("yl zl clearfix").get(0).getElementsByTag("li");
        //调味
        Elements rightList2 = first.getElementsByClass("materials_box").get(0).getElementsByClass("yl fuliao clearfix").get(0).getElementsByTag("li");
        // Main ingredients: the name and amount come from the link and span inside the .c block's
        // h4, and the image from the first img under the first link.
        for (Element item2 : rightList) {
            String ingredient = item2.getElementsByClass("c").get(0).getElementsByTag("h4").get(0).getElementsByTag("a").text();
            String number = item2.getElementsByClass("c").get(0).getElementsByTag("h4").get(0).getElementsByTag("span").text();
            String imgUrl = item2.getElementsByTag("a").get(0).getElementsByTag("img").get(0).attr("src");
            System.out.println("名称：" + ingredient + "  图片：" + imgUrl + "  用量：" + number);
            TypeEntry typeEntry=new TypeEntry();
            typeEntry.setValue(imgUrl);
            typeEntry.setLabel(number);
            typeEntry.setKey(ingredient);
            ingredients.add(typeEntry);
        }

        // Seasonings have no picture, so value is set to "" and the handler hides their ImageView.
        for (Element item : rightList2) {
            String needtype = item.getElementsByTag("h4").get(0).text();
            String needAmount = item.getElementsByTag("span").text();
            System.out.println("名称：" + needtype + "  用量：" + needAmount);
            TypeEntry typeEntry=new TypeEntry();
            typeEntry.setValue("");
            typeEntry.setLabel(needAmount);
            typeEntry.setKey(needtype);
            ingredients.add(typeEntry);
        }
    }

    //初始化
    private void initViews() {
        detailList = (RecyclerView) findViewById(R.id.rv_detail);
        // Inflated with no parent, so it is attached only when the handler passes it to
        // StepAdapter.setHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.checkdetail_headview, null);
        easyText = (TextView) headerView.findViewById(R.id.tv_detail_easy);
        peopleText = (TextView) headerView.findViewById(R.id.tv_detail_peop);
        perText = (TextView) headerView.findViewById(R.id.tv_detail_per);
        makeText = (TextView) headerView.findViewById(R.id.tv_detail_make);
        ratingEasy = (RatingBar) headerView.findViewById(R.id.rb_detail_easy);
        ratingMake = (RatingBar) headerView.findViewById(R.id.rb_detail_make);
        ratingPeople = (RatingBar) headerView.findViewById(R.id.rb_detail_peop);
        ratingPer = (RatingBar) headerView.findViewById(R.id.rb_detail_per);
    }

    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        // The caller must put a Bundle under the extra "deatil_info" holding a serialized
        // RecipeItem under the same key. Otherwise build or recipeInfo is null and the next calls
        // throw.
        Bundle build = intent.getBundleExtra("deatil_info");
        //得到携带的食物信息
        recipeInfo = (RecipeItem) build.getSerializable("deatil_info");
        System.out.println("信息：" + recipeInfo.getTitle());
        System.out.println("信息：" + recipeInfo.getImageUrl());
        System.out.println("信息：" + recipeInfo.getLink());
        setTitle(recipeInfo.getTitle());

        //初始化底部按钮
        UnfoldButton  mUnfoldFabLeft = (UnfoldButton) findViewById(R.id.fab1);
        // Shows the toast at once, then saves a screenshot of detailList to "sdcard/a.png" 8000 ms
        // later through the UI handler.
        mUnfoldFabLeft.addItem(R.drawable.scree_shot, R.color.light_blue, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(TypeContainDetailActivity.this,"截屏",Toast.LENGTH_SHORT).show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScreenshotUtils.saveListScreenshot(detailList,"sdcard/a.png");
                    }
                },8000);

            }
        });
        // Shares plain text naming the recipe through the system chooser. No link or image is
        // sent.
        mUnfoldFabLeft.addItem(R.drawable.share, R.color.gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,"分享你一道家常菜："+recipeInfo.getTitle()+" 下载App可查看美食做法");
                startActivity(Intent.createChooser(intent, "来自菜谱大全的分享"));
            }
        });
        // The toast appears on every tap, whether saveCollect appended, moved or left the entry
        // unchanged.
        mUnfoldFabLeft.addItem(R.drawable.collect, R.color.purple_trans, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCollect();
                Toast.makeText(TypeContainDetailActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
            }
        });
        mUnfoldFabLeft.setAngle(90);
        mUnfoldFabLeft.setmScale(1.0F);
        mUnfoldFabLeft.setLength(250);


        //获取图片
        ImageUtils.loadImage(CookApp.appContext, recipeInfo.getImageUrl(), toolbarImage);

        // The network fetch and parsing run here, off the main thread. Results go only into
        // fields, which the handler reads once message 1 arrives.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    //获取并等待配料
                    fetchIngredients(recipeInfo.getLink());

                    Document first = HtmlFetcher.getDocument(recipeInfo.getLink());
                    // The li items are read by fixed position: 1 is difficulty, 2 servings, 4
                    // cost, 5 time. A list with fewer than six items throws before recipeDetail is
                    // created.
                    Elements leftList = first.getElementsByClass("info2").get(0).getElementsByTag("li");
                    //难度
                    if (leftList.get(1).getElementsByTag("a").isEmpty()) {
                        easyLevel = "未知";
                    } else {
                        easyLevel = leftList.get(1).getElementsByTag("a").get(0).text();
                    }
                    //几人份
                    if (leftList.get(2).getElementsByTag("a").isEmpty()) {
                        peopleCount = "未知";
                    } else {
                        peopleCount = leftList.get(2).getElementsByTag("a").get(0).text();
                    }
                    //费用
                    if (leftList.get(4).getElementsByTag("a").isEmpty()) {
                        perCost = "未知";
                    } else {
                        perCost = leftList.get(4).getElementsByTag("a").get(0).text();
                    }
                    //时间
                    if (leftList.get(5).getElementsByTag("a").isEmpty()) {
                        makeTime = "未知";
                    } else {
                        makeTime = leftList.get(5).getElementsByTag("a").get(0).text();
                    }

                    // The DishDetail fields hold other data here: image holds the difficulty text,
                    // subtitle the time, author the servings and title the cost. Each has a
                    // matching *Scale value from RecipeParser that feeds a RatingBar.
                    recipeDetail = new DishDetail();
                    recipeDetail.setImage(easyLevel);
                    recipeDetail.setImageScale(RecipeParser.parseDifficulty(easyLevel));
                    recipeDetail.setSubtitle(makeTime);
                    recipeDetail.setSubtitleScale(RecipeParser.parseCookTime(makeTime));
                    recipeDetail.setAuthor(peopleCount);
                    recipeDetail.setAuthorScale(RecipeParser.parseServings(peopleCount));
                    recipeDetail.setTitle(perCost);
                    recipeDetail.setTitleScale(RecipeParser.parseCookTime(perCost));

                    // First layout: each "content clearfix" block in the "editnew edit" container
                    // gives one step, and each block must have a .step element and an img.
                    Elements rightList = first.getElementsByClass("editnew edit").get(0).getElementsByClass("content clearfix");

                    for (Element item2 : rightList) {
                        String step = item2.getElementsByClass("step").get(0).text();
                        String img = item2.getElementsByTag("img").get(0).attr("src");
                        String content = item2.getElementsByTag("div").get(0).getElementsByTag("p").text();
                        DishDetail dishDetail = new DishDetail();
                        dishDetail.setTime(step);
                        dishDetail.setDifficulty(img);
                        dishDetail.setCategory(content);
                        steps.add(dishDetail);
                    }
                    //如果没有提取到内容则尝试变换标签获取信息
                    if (steps == null || steps.size() <= 1) {
                        Elements leftList2 = first.getElementsByClass("edit edit_class_0 edit_class_13").get(0).getElementsByTag("p");
                        for (Element item : leftList2) {
                            String step = item.getElementsByClass("step").get(0).text();
                            String img = item.getElementsByTag("img").get(0).attr("src");
                            String content = item.text();
                            System.out.println("步骤：" + step + "  图片：" + img + "  内容：" + content);
                            DishDetail dishDetail = new DishDetail();
                            dishDetail.setTime(step);
                            dishDetail.setDifficulty(img);
                            dishDetail.setCategory(content);
                            steps.add(dishDetail);
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
                // Sent after the try/catch, so the list is built even after a parse failure, using
                // whatever data was collected.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    //保存收藏
    private void saveCollect() {
        String img = recipeInfo.getImageUrl();
        String title = recipeInfo.getTitle();
        String link = recipeInfo.getLink();
        // Favourites are kept as three comma-joined strings under "title", "img" and "link",
        // matched by position.
        String savedTitles = (String) SpUtils.get(this, "title", "");
        String savedImages = (String) SpUtils.get(this, "img", "");
        String savedLinks = (String) SpUtils.get(this, "link", "");
        // The duplicate test looks for an entry equal to the title. A null title saves nothing.
        if (title != null && !Arrays.asList(savedTitles.split(",")).contains(title)) {
            // When nothing is stored yet, the values are written without a leading comma.
            if (savedTitles.equals("")) {
                SpUtils.put(this, "title", title);
                SpUtils.put(this, "img", img);
                SpUtils.put(this, "link", link);
            } else {
                SpUtils.put(this, "title", savedTitles + "," + title);
                SpUtils.put(this, "img", savedImages + "," + img);
                SpUtils.put(this, "link", savedLinks + "," + link);
            }
        }else if(title != null && Arrays.asList(savedTitles.split(",")).contains(title)){
            String title1 = (String) SpUtils.get(this, "title", "");
            String img1 = (String) SpUtils.get(this, "img", "");
            String link1 = (String) SpUtils.get(this, "link", "");
            String[] names = title1.split(",");
            for (int i = 0; i <names.length ; i++) {
                // A match at the last position is skipped, since that entry is already at the end
                // and all three strings stay as they are.
                if(names[i].equals(title)&&(i < names.length - 1)){
                    String s = SpUtils.removeEntry(title1, i);
                    String s1 = SpUtils.removeEntry(img1, i);
                    String s2 = SpUtils.removeEntry(link1, i);
                    SpUtils.put(this, "title", s + "," + title);
                    SpUtils.put(this, "img", s1 + "," + img);
                    SpUtils.put(this, "link", s2 + "," + link);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up, the layout extends under a transparent status bar so the toolbar image
        // shows behind it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_type_contain_detail);
        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must be found before initData, which loads the recipe image into this view.
        toolbarImage = (ImageView) findViewById(R.id.iv_detail_toolbar1);

        detailList = (RecyclerView) findViewById(R.id.rv_detail);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.s_view);
        // initData starts the worker thread before initViews inflates the header. The handler
        // later reads the header views that initViews assigns.
        initData();
        initViews();
    }

    /**
     * Turns the scraped data into UI. It only handles what == 1, sent once by the worker thread
     * when parsing ends.
     */
    private class UiHandler extends Handler {

        private Context context;
        public UiHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // recipeDetail is null if parsing stopped before the attributes were read. The
                    // header then keeps the texts and ratings from its layout.
                    if (null != recipeDetail) {
                        easyText.setText(recipeDetail.getImage());
                        peopleText.setText(recipeDetail.getAuthor());
                        makeText.setText(recipeDetail.getSubtitle());
                        perText.setText(recipeDetail.getTitle());
                        ratingEasy.setRating(recipeDetail.getImageScale());
                        ratingMake.setRating(recipeDetail.getSubtitleScale());
                        ratingPer.setRating(recipeDetail.getTitleScale());
                        ratingPeople.setRating(recipeDetail.getAuthorScale());
                    }
                    // A span count of 1 makes the grid a single column.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CookApp.appContext, 1);
                    detailList.setLayoutManager(gridLayoutManager);
                    stepAdapter = new StepAdapter(steps, CookApp.appContext);

                    detailList.setAdapter(stepAdapter);
                    stepAdapter.setHeaderView(headerView);

                    //尾部添加配料标签
                    View tag = LayoutInflater.from(context).inflate(R.layout.item_tag,null);
                    stepAdapter.addFooterView(tag);
                    for (int i = 0; i < ingredients.size(); i++) {
                        //尾部添加配料
                        ingredientItem = LayoutInflater.from(context).inflate(R.layout.item_peiliao, null);
                        ingredientImage = (ImageView) ingredientItem.findViewById(R.id.iv_peiliao);
                        ingredientText = (TextView) ingredientItem.findViewById(R.id.tv_peiliao);
                        numberText = (TextView) ingredientItem.findViewById(R.id.tv_number);
                        // Seasoning rows have an empty image URL, so their image is hidden.
                        // loadImage is still called below with that empty value.
                        if(ingredients.get(i).getValue().equals("")){
                            ingredientImage.setVisibility(View.GONE);
                        }
                        //添加展开按钮
                        if (i == 2) {
                            //添加显示更多配料
                            final View itemShowMore = LayoutInflater.from(context).inflate(R.layout.item_show_more, null);
                            final Button button = (Button) itemShowMore.findViewById(R.id.btn_show_more);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    button.setText("~(≧▽≦)~啦啦啦");
                                    // The button moves 300 px down and back within 600 ms. The
                                    // listener's end callback does the toggling.
                                    ObjectAnimator anim = ObjectAnimator.ofFloat(button, "translationY", 0F, 300F, 0F);
                                    anim.setDuration(600);
                                    anim.start();
                                    anim.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // Each hidden row flips by its tag between visible
                                            // "show" and gone "hide". The button text follows the
                                            // last row flipped.
                                            for (View v : hiddenViews) {
                                                if (v.getTag().equals("hide")) {
                                                    v.setVisibility(View.VISIBLE);
                                                    v.setTag("show");
                                                    button.setText("隐藏所有配料");
                                                } else {
                                                    v.setVisibility(View.GONE);
                                                    button.setText("展开所有配料");
                                                    v.setTag("hide");
                                                }
                                            }
                                            // The button footer is removed and added again after
                                            // each toggle.
                                            stepAdapter.removeFooterView(itemShowMore);
                                            stepAdapter.addFooterView(itemShowMore);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    });
                                }
                            });
                            stepAdapter.addFooterView(itemShowMore);
                        }
                        // Rows from index 2 on start gone and tagged "hide", and are collected so
                        // the button can switch them together.
                        if (i >= 2) {
                            ingredientItem.setTag("hide");
                            ingredientItem.setVisibility(View.GONE);
                            hiddenViews.add(ingredientItem);
                        }
                        ImageUtils.loadImage(context, ingredients.get(i).getValue(), ingredientImage);
                        ingredientText.setText(ingredients.get(i).getKey());
                        numberText.setText(ingredients.get(i).getLabel());
                        stepAdapter.addFooterView(ingredientItem);
                    }

                    //尾部添加步骤标签
                    View step = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
                    TextView tagText=(TextView)step.findViewById(R.id.tv_head_tag);
                    tagText.setText("步骤");
                    stepAdapter.addFooterView(step);
                    //设置跨度
                    stepAdapter.setColumnSpan(3);
                    //上拉不再加载更多
                    stepAdapter.setLoadMoreEnabled(false);
                    break;
                }
            }
        }
    }
}
