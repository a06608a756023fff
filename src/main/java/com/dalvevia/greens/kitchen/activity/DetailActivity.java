/*
 * Shows one recipe scraped from the dish link passed in the intent: a header image, four labelled
 * ratings, an ingredient list and the cooking steps. onCreate makes the status bar transparent and
 * sets the layout. loadDetail then builds the floating menu (screenshot, share, collect) and
 * starts a worker thread that fills materials, dishDetail and steps. initHeaderViews inflates the
 * header. The worker ends by sending message 1, and DetailHandler then builds a single-column
 * StepAdapter with the header and adds tag, ingredient and show-more views as footers. saveCollect
 * keeps favourites as three parallel comma-joined strings, which InfoCollectionActivity reads
 * back.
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
 * Des: 详细
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * One DishDetail per step. The step label is stored in time, the step's image URL in
     * difficulty, and the description text in category.
     */
    private ArrayList<DishDetail> steps = new ArrayList<>();


    /**
     * One TypeEntry per ingredient: key is the name, label is the amount, and value is the image
     * URL, or "" for entries from the second group.
     */
    private ArrayList<TypeEntry> materials = new ArrayList<>();

    /**
     * Ingredient rows from the third onward; the show-more button toggles all of them together.
     */
    private ArrayList<View> hiddenViews = new ArrayList<View>();

    private StepAdapter detailAdapter;

    //头部视图
    private View headerView;

    /**
     * Stays null until the worker builds it; the handler checks for null before filling the
     * header.
     */
    private DishDetail dishDetail;//详情

    //头布局元素
    private TextView easyText, peopleText, perText, makeText;
    private RatingBar easyRating, makeRating, peopleRating, perRating;
    private CoordinatorLayout rootLayout;

    private RecipeItem dish;

    private View materialView;

    private ImageView headerImage, materialImage;

    private TextView materialName, materialAmount;

    private RecyclerView recyclerView;

    /**
     * Built while the activity is constructed on the main thread, so its messages and posted
     * runnables run on the UI thread. It also schedules the delayed screenshot.
     */
    private DetailHandler handler = new DetailHandler(DetailActivity.this);

    /**
     * 加载配料
     *
     * @param url 页面链接地址
     */
    private void loadMaterials(String url) {
        // Runs on the worker thread. It reads the first "materials_box", and within it the first
        // "yl zl clearfix" group and the first "yl fuliao clearfix" group. If any of these is
        // missing, get(0) throws out of this method.
        Document doc = HtmlFetcher.getDocument(url);
        Elements infoA = doc.getElementsByClass("materials_box");
        Elements infoB = infoA.get(0).getElementsByClass("yl zl clearfix");

        Elements infoC = infoA.get(0).getElementsByClass("yl fuliao clearfix");


        Elements subinfoA = infoB.get(0).getElementsByTag("li");
        Elements subinfoB = infoC.get(0).getElementsByTag("li");

        // Rows in the first group carry an image. The name is the link text inside the h4 of class
        // "c", and the amount is that h4's span text.
        for (Element itemA : subinfoA) {

            String label = itemA.getElementsByClass("c").get(0).getElementsByTag("h4").get(0).getElementsByTag("a").text();

            String nums = itemA.getElementsByClass("c").get(0).getElementsByTag("h4").get(0).getElementsByTag("span").text();
            String imageUrl = itemA.getElementsByTag("a").get(0).getElementsByTag("img").get(0).attr("src");

            System.out.println("名称：" + label + "  图片：" + imageUrl + "  用量：" + nums);
            TypeEntry entry = new TypeEntry();
            entry.setValue(imageUrl);
            entry.setLabel(nums);
            entry.setKey(label);
            materials.add(entry);

        }
        // Rows in the second group have no image. The empty value makes the handler hide the image
        // view for these rows.
        for (Element itemB : subinfoB) {

            String label = itemB.getElementsByTag("h4").get(0).text();

            String nums = itemB.getElementsByTag("span").text();

            System.out.println("名称：" + label + "  用量：" + nums);
            TypeEntry entry = new TypeEntry();
            entry.setValue("");
            entry.setLabel(nums);
            entry.setKey(label);
            materials.add(entry);

        }
    }


    private void initHeaderViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_detail);

        // Inflated without a parent; it is attached only later, as the adapter header, when
        // message 1 arrives.
        headerView = LayoutInflater.from(this).inflate(R.layout.checkdetail_headview, null);

        easyText = (TextView) headerView.findViewById(R.id.tv_detail_easy);
        peopleText = (TextView) headerView.findViewById(R.id.tv_detail_peop);
        perText = (TextView) headerView.findViewById(R.id.tv_detail_per);
        makeText = (TextView) headerView.findViewById(R.id.tv_detail_make);

        easyRating = (RatingBar) headerView.findViewById(R.id.rb_detail_easy);
        makeRating = (RatingBar) headerView.findViewById(R.id.rb_detail_make);
        peopleRating = (RatingBar) headerView.findViewById(R.id.rb_detail_peop);
        perRating = (RatingBar) headerView.findViewById(R.id.rb_detail_per);
    }


    private void loadDetail() {

        dish = (RecipeItem) getIntent().getBundleExtra("deatil_info").getSerializable("deatil_info");
        System.out.println("信息：" + dish.getTitle());
        System.out.println("信息：" + dish.getImageUrl());
        System.out.println("信息：" + dish.getLink());
        setTitle(dish.getTitle());

        // 图标菜单
        UnfoldButton unfoldButton = (UnfoldButton) findViewById(R.id.fab);

        unfoldButton.addItem(R.drawable.scree_shot, R.color.light_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DetailActivity.this, "截屏", Toast.LENGTH_SHORT).show();
                // The list is captured 8000 ms after the tap and written to the given path.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScreenshotUtils.saveListScreenshot(recyclerView, "sdcard/a.png");
                    }
                }, 8000);
            }
        });

        unfoldButton.addItem(R.drawable.share, R.color.gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSend = new Intent(Intent.ACTION_SEND);
                //设置分享内容的类型
                intentSend.setType("text/plain");
                intentSend.putExtra(Intent.EXTRA_TEXT, "分享你一道家常菜：" + dish.getTitle() + " 下载App可查看美食做法");
                startActivity(Intent.createChooser(intentSend, "来自菜谱大全的分享"));
            }
        });

        unfoldButton.addItem(R.drawable.collect, R.color.purple_trans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown after saveCollect returns, whether or not the title was
                // already saved.
                saveCollect();
                Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        });

        unfoldButton.setAngle(90);
        unfoldButton.setmScale(1);
        unfoldButton.setLength(250);


        // The header picture comes from the list item's URL, so it does not wait for the page
        // scrape.
        ImageUtils.loadImage(CookApp.appContext, dish.getImageUrl(), headerImage);

        new Thread() {
            // These texts default to "", so the header shows empty texts when the info list is too
            // short.
            private String subtitleText = "";
            private String titleText = "";
            private String authorText = "";
            private String imageText = "";

            public void run() {

                try {
                    // An exception in loadMaterials skips the rest of the parsing in this try, but
                    // message 1 is still sent below.
                    loadMaterials(dish.getLink());

                    Document doc = HtmlFetcher.getDocument(dish.getLink());
                    Elements info2 = doc.getElementsByClass("info2");

                    Elements subinfo = info2.get(0).getElementsByTag("li");

                    // At least six li items are needed. Items 1, 2, 4 and 5 are read, and the
                    // handler shows them as the easy, people, make and per texts respectively.
                    if (subinfo != null && subinfo.size() > 5) {
                        imageText = subinfo.get(1).getElementsByTag("a").get(0).text();
                        authorText = subinfo.get(2).getElementsByTag("a").get(0).text();
                        titleText = subinfo.get(4).getElementsByTag("a").get(0).text();
                        subtitleText = subinfo.get(5).getElementsByTag("a").get(0).text();
                    }

                    // Each text is kept with the rating RecipeParser reads from it in its Scale
                    // field.
                    dishDetail = new DishDetail();
                    dishDetail.setImage(imageText);
                    dishDetail.setImageScale(RecipeParser.parseDifficulty(imageText));
                    dishDetail.setSubtitle(subtitleText);
                    dishDetail.setSubtitleScale(RecipeParser.parseCookTime(subtitleText));
                    dishDetail.setAuthor(authorText);
                    dishDetail.setAuthorScale(RecipeParser.parseServings(authorText));
                    dishDetail.setTitle(titleText);
                    dishDetail.setTitleScale(RecipeParser.parseCookTime(titleText));

                    doc = HtmlFetcher.getDocument(dish.getLink());
                    Elements infoA = doc.getElementsByClass("editnew edit");
                    Elements subinfoA = new Elements();

                    // Without an "editnew edit" block, subinfoA stays empty and the fallback parse
                    // below runs.
                    if (infoA != null && infoA.size() > 0) {
                        subinfoA = infoA.get(0).getElementsByClass("content clearfix");
                    }

                    String image = "";


                    for (Element item : subinfoA) {

                        String content = item.getElementsByClass("step").get(0).text();

                        Elements img = item.getElementsByTag("img");
                        if (img != null && img.size() > 0) {
                            // image is declared outside the loop, so a step without an img keeps
                            // the URL of the last step that had one, or "" if none has yet.
                            image = img.get(0).attr("src");
                        }

                        String next = item.getElementsByTag("div").get(0).getElementsByTag("p").text();

                        DishDetail detail = new DishDetail();
                        detail.setTime(content);
                        detail.setDifficulty(image);
                        detail.setCategory(next);
                        steps.add(detail);
                    }

                    // The fallback runs when zero or one step was found. It reads the p elements
                    // under the first "edit edit_class_0 edit_class_13" block, and each p must
                    // contain a "step" element or get(0) throws.
                    if (steps == null || steps.size() <= 1) {
                        Elements infoB = doc.getElementsByClass("edit edit_class_0 edit_class_13");
                        Elements subinfoB = infoB.get(0).getElementsByTag("p");

                        for (Element item : subinfoB) {

                            String content = item.getElementsByClass("step").get(0).text();

                            Elements img = item.getElementsByTag("img");
                            if (img != null && img.size() > 0) {
                                image = img.get(0).attr("src");
                            }

                            String next = item.text();

                            System.out.println("步骤：" + content + "  图片：" + image + "  内容：" + next);

                            DishDetail detail = new DishDetail();
                            detail.setTime(content);
                            detail.setDifficulty(image);
                            detail.setCategory(next);
                            steps.add(detail);
                        }
                    }

                } catch (Exception e) {
                    System.out.println(e.toString());
                }
                // Sent after the try, so the UI is built even when scraping failed partway, using
                // whatever was collected.
                handler.sendEmptyMessage(1);
            }
        }.start();

    }


    /**
     * 保存收藏图片等到本地
     */
    private void saveCollect() {
        // Favourites are three parallel comma-joined strings, with entry i of title, img and link
        // describing one dish. The first save stores "A"; a later save of B gives "A,B".
        String img = dish.getImageUrl();
        String title = dish.getTitle();
        String link = dish.getLink();
        String str = (String) SpUtils.get(this, "title", "");
        String str1 = (String) SpUtils.get(this, "img", "");
        String str2 = (String) SpUtils.get(this, "link", "");
        // Membership is tested by splitting the stored titles on commas. A new title is appended,
        // and an existing one is moved to the end below.
        if (title != null && !Arrays.asList(str.split(",")).contains(title)) {
            if (str.equals("")) {
                SpUtils.put(this, "title", title);
                SpUtils.put(this, "img", img);
                SpUtils.put(this, "link", link);
            } else {
                SpUtils.put(this, "title", str + "," + title);
                SpUtils.put(this, "img", str1 + "," + img);
                SpUtils.put(this, "link", str2 + "," + link);
            }
        } else if (title != null && Arrays.asList(str.split(",")).contains(title)) {
            String title_1 = (String) SpUtils.get(this, "title", "");
            String img_1 = (String) SpUtils.get(this, "img", "");
            String link_1 = (String) SpUtils.get(this, "link", "");
            String[] strings = title_1.split(",");
            for (int j = 0; j < strings.length; j++) {
                // Moves the entry to the end. For example, "A,B,C" saving B removes entry 1 to give
                // "A,C", then appends to give "A,C,B". img and link drop their entry at the same
                // index, so they stay aligned. A title already at the end is left unchanged.
                if (strings[j].equals(title) && j < strings.length - 1) {
                    String replace = SpUtils.removeEntry(title_1, j);
                    String replace1 = SpUtils.removeEntry(img_1, j);
                    String replace2 = SpUtils.removeEntry(link_1, j);
                    SpUtils.put(this, "title", replace + "," + title);
                    SpUtils.put(this, "img", replace1 + "," + img);
                    SpUtils.put(this, "link", replace2 + "," + link);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, content is laid out behind a transparent status bar, so the
        // header image can reach the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        headerImage = (ImageView) findViewById(R.id.iv_detail_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_detail);

        rootLayout = (CoordinatorLayout) findViewById(R.id.r_view);

        // loadDetail runs before initHeaderViews. This works because message 1 is handled on the
        // main looper only after onCreate returns, when headerView and its texts exist.
        loadDetail();
        initHeaderViews();
    }


    private class DetailHandler extends Handler {
        /**
         * The activity itself, used to inflate the footer views.
         */
        private Context context;

        public DetailHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // If the worker failed before building dishDetail, the header texts and
                    // ratings keep their layout defaults.
                    if (dishDetail != null) {
                        easyText.setText(dishDetail.getImage());
                        peopleText.setText(dishDetail.getAuthor());
                        makeText.setText(dishDetail.getSubtitle());
                        perText.setText(dishDetail.getTitle());

                        easyRating.setRating(dishDetail.getImageScale());
                        makeRating.setRating(dishDetail.getSubtitleScale());
                        perRating.setRating(dishDetail.getTitleScale());
                        peopleRating.setRating(dishDetail.getAuthorScale());
                    }


                    // 设置布局管理器
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CookApp.appContext, 1);

                    recyclerView.setLayoutManager(gridLayoutManager);
                    detailAdapter = new StepAdapter(steps, CookApp.appContext);
                    recyclerView.setAdapter(detailAdapter);

                    // Footers are added in this order: a tag view, the first two ingredients, the
                    // show-more button, the remaining ingredients, and finally the "步骤" tag.
                    detailAdapter.setHeaderView(headerView);

                    View tagView = LayoutInflater.from(this.context).inflate(R.layout.item_tag, null);
                    detailAdapter.addFooterView(tagView);

                    for (int i = 0; i < materials.size(); i++) {

                        materialView = LayoutInflater.from(this.context).inflate(R.layout.item_peiliao, null);
                        materialImage = (ImageView) materialView.findViewById(R.id.iv_peiliao);
                        materialName = (TextView) materialView.findViewById(R.id.tv_peiliao);
                        materialAmount = (TextView) materialView.findViewById(R.id.tv_number);

                        // Second-group ingredients have an empty URL, so their image view is
                        // hidden.
                        if (materials.get(i).getValue().equals(""))
                            materialImage.setVisibility(View.GONE);

                        // At the third ingredient the button is added just before that row. It
                        // therefore sits between rows two and three, and lists with fewer than
                        // three ingredients get no button.
                        if (i == 2) {
                            View moreView = LayoutInflater.from(this.context).inflate(R.layout.item_show_more, null);
                            final Button moreButton = (Button) moreView.findViewById(R.id.btn_show_more);
                            moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    moreButton.setText("~(≧▽≦)~啦啦啦");
                                    ObjectAnimator MoveObj = ObjectAnimator.ofFloat(moreButton, "translationY", 0.0f, 300, 0.0f);
                                    MoveObj.setDuration(600);
                                    MoveObj.start();
                                    MoveObj.addListener(new Animator.AnimatorListener() {

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Each hidden row flips between "hide" and "show" by
                                            // its tag. All rows share one state, so the button
                                            // text matches them after the loop.
                                            for (View v : hiddenViews) {

                                                if (v.getTag().equals("hide")) {
                                                    v.setVisibility(View.VISIBLE);
                                                    v.setTag("show");
                                                    moreButton.setText("隐藏所有配料");
                                                } else {
                                                    v.setVisibility(View.GONE);
                                                    moreButton.setText("展开所有配料");
                                                    v.setTag("hide");
                                                }
                                            }
                                            // Removing the button footer and adding it again
                                            // places it after the footers added so far.
                                            detailAdapter.removeFooterView(moreView);
                                            detailAdapter.addFooterView(moreView);

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }
                                    });
                                }
                            });
                            detailAdapter.addFooterView(moreView);
                        }
                        if (i >= 2) {
                            materialView.setTag("hide");
                            materialView.setVisibility(View.GONE);
                            hiddenViews.add(materialView);
                        }
                        ImageUtils.loadImage(this.context, materials.get(i).getValue(), materialImage);
                        materialName.setText(materials.get(i).getKey());
                        materialAmount.setText(materials.get(i).getLabel());

                        detailAdapter.addFooterView(materialView);
                    }

                    View headTagView = LayoutInflater.from(this.context).inflate(R.layout.item_tag, null);
                    TextView tag_text = (TextView) headTagView.findViewById(R.id.tv_head_tag);
                    tag_text.setText("步骤");
                    detailAdapter.addFooterView(headTagView);
                    detailAdapter.setColumnSpan(3);
                    // Paging is turned off because all steps come from the single scrape.
                    detailAdapter.setLoadMoreEnabled(false);

                    break;
            }
        }
    }
}
