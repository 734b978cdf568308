/*
 * Brand detail screen. It takes a brand Post from the intent, or builds a placeholder from a bare
 * id, shows what it already has, then fires four independent Volley requests for comments, hot
 * products, articles and brand statistics. Each response is handled by a listener class in this
 * package that writes straight into this activity's package-visible view and data fields, so those
 * fields must be set in onCreate before any request is sent. BrandInfoListener later replaces
 * brand, productCatId and productCatName, which the click handlers read when they build intents.
 * After a comment is written, the comments and statistics are requested again.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.BigHalfScoreView;

/**
 * 品牌详情
 */

public class BrandDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

    NetworkImageView logoView;                  //品牌logo
    LinearLayout hotProductList;                //品牌产品列表
    LinearLayout articleList;                   //文章列表

    TextView nameView;                          //品牌名字
    BigHalfScoreView scoreView;                 //评分
    TextView scoreNumView;                      //评分人数

    LinearLayout commentContainer;              //点评列表
    TextView commentNumView;                    //点评数量

    LinearLayout hotProductContainer;           //热门产品列表
    TextView productNumView;                    //热门产品数量

    LinearLayout articleContainer;              //相关推荐

    /**
     * Brand being shown; getUrl() is sent as the brand id in every request and intent, and
     * BrandInfoListener swaps in a freshly parsed object.
     */
    Post brand;
    /**
     * Category id taken from the intent and later overwritten by BrandInfoListener; requests sent
     * before that use the intent's value.
     */
    String productCatId;
    /**
     * Set only by BrandInfoListener, so it stays null until the brand statistics arrive.
     */
    String productCatName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 品牌消息
         */
        brand = (Post) getIntent().getSerializableExtra("EXTRA_BRAND");
        // Without a serialized brand, a placeholder is built from EXTRA_BRAND_ID with an empty
        // title and a zero score and count, so the header can render until BrandInfoListener fills
        // it in.
        if(brand==null) {
            brand = new Post();
            brand.setUrl(getIntent().getStringExtra("EXTRA_BRAND_ID"));
            brand.setTitle("");
            brand.setScore(0.0);
            brand.setHeight(0);
        }
        productCatId = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID");
        // The layout must be set before the findViewById calls below, and the view fields must be
        // set before the load calls, because the listeners write into them.
        setContentView(R.layout.activity_brand_detail);
        setTitle(R.string.brand_detail);

        logoView = (NetworkImageView) findViewById(R.id.logo);
        hotProductList = (LinearLayout) findViewById(R.id.fechHotProductList);
        articleList = (LinearLayout) findViewById(R.id.fechArticles);

        nameView = (TextView) findViewById(R.id.name);
        scoreView = (BigHalfScoreView) findViewById(R.id.score);
        scoreNumView = (TextView) findViewById(R.id.score_num);

        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        commentNumView = (TextView) findViewById(R.id.comment_num);
        hotProductContainer = (LinearLayout) findViewById(R.id.hot_product_container);
        productNumView = (TextView) findViewById(R.id.product_num);
        articleContainer = (LinearLayout) findViewById(R.id.article_container);

        // The logo is requested only when the brand carries an image URL in its summary; the
        // placeholder brand has none.
        if(!TextUtils.isEmpty(brand.getSummary())){
            logoView.setImageUrl(brand.getSummary(), DjService.getImageLoader());
        }

        nameView.setText(brand.getTitle());
        scoreView.setScore(brand.getScore());
        // The rating count, kept in the brand's height, is formatted into a resource string that
        // is then parsed as HTML.
        scoreNumView.setText(Html.fromHtml(getString(R.string.brand_detail_score_num, brand.getHeight())));

        findViewById(R.id.introduce).setOnClickListener(this);
        findViewById(R.id.to_comment).setOnClickListener(this);
        findViewById(R.id.all_comments).setOnClickListener(this);
        findViewById(R.id.all_products).setOnClickListener(this);
        findViewById(R.id.all_articles).setOnClickListener(this);

        //载入数据
        loadComments();
        loadHotProducts();
        loadArticles();
        loadBrandInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share manager first, so share callbacks are handled whatever
        // the request code.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the comment form started from to_comment; only a successful
        // result triggers the reload of comments and score.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            loadComments(); //更新评论
            loadBrandInfo();//更新评分
        }
    }

    @Override
    public View createCustomView() {
        View actionButtons = inflateLayout(R.layout.article_action_btn);
        View favorite = actionButtons.findViewById(R.id.action_favorite);
        // Favorite is hidden on this screen; only the share button is wired to this activity.
        favorite.setVisibility(View.GONE);
        View share = actionButtons.findViewById(R.id.action_share);
        share.setOnClickListener(this);
        return actionButtons;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_comment:
                //想要点评
                CommentForm form = new CommentForm();
                String userId = AppSettings.getString("SETTING_USER_ID");
                String userToken = AppSettings.getString("SETTING_USER_TOKEN");
                // A user with no stored user id is sent to the login screen instead of the comment
                // form.
                if(TextUtils.isEmpty(userId)){
                    //登录界面
                    Intent login = new Intent("com.dorraro.dajia.action.login");
                    v.getContext().startActivity(login);
                }else {
                    form.setUserId(userId);
                    form.setToken(userToken);
                    form.setTargetId(brand.getUrl());
                    form.setTargetType("brand");
                    form.setProductCatId(productCatId);
                    Intent want_comment = new Intent("com.dorraro.dajia.action.write_product_comment");
                    want_comment.putExtra("EXTRA_COMMENT_FORM", form);
                    // Started for a result so that onActivityResult can refresh comments and score
                    // when the form reports success.
                    startActivityForResult(want_comment, 4);
                    //想要点评
                    com.umeng.analytics.MobclickAgent.onEvent(activityContext, "WANT_COMMENT_BRNAD_CLICK");
                }
                break;
            case R.id.all_comments:
                //点评列表
                Intent comments = new Intent("com.dorraro.dajia.action.brand_comment_detail");
                comments.putExtra("EXTRA_BRAND", brand);
                comments.putExtra("EXTRA_PRODUCT_CAT_ID", productCatId);
                startActivity(comments);
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "CHECK_ALL_BRAND_COMMENT_CLICK");
                break;
            case R.id.all_products:
                //热门产品
                Intent products = new Intent("com.dorraro.dajia.action.brand_products");
                products.putExtra("EXTRA_BRAND", brand);
                products.putExtra("EXTRA_PRODUCT_CAT_ID", productCatId);
                // productCatName is still null here unless the brand statistics response has
                // already arrived.
                products.putExtra("EXTRA_PRODUCT_CAT_NAME", productCatName);
                startActivity(products);
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "CHECK_ALL_PRODUCT_CLICK");
                break;
            case R.id.all_articles:
                Intent articles = new Intent("com.dorraro.dajia.action.brand_articles");
                articles.putExtra("EXTRA_BRAND", brand);
                startActivity(articles);
                break;

            case R.id.action_share:
                // The share link path is built from the brand's createdAt and url values, in that
                // order.
                String url = "http://m.homeapp.example" + String.format("/brand/%s-%s.html", brand.getCreatedAt(), brand.getUrl());
                String shareContent = new StringBuffer().append("我发现了一个很不错的")
                        .append("")
                        .append("品牌，快来看看吧!")
                        .append(" @示例账号").toString();
                SocialShareManager.init(activityContext).shareWeixin(this, brand.getTitle(),
                        shareContent, brand.getSummary(), url);
                SocialShareManager.init(activityContext).shareWeixinCircle(this, shareContent,
                        brand.getSummary(), url);
                SocialShareManager.init(activityContext).shareQq(this, brand.getTitle(),
                        shareContent, brand.getSummary(), url);
                SocialShareManager.init(activityContext).shareQzone(this, brand.getTitle(),
                        shareContent, brand.getSummary(), url);
                // The Sina text is rebuilt to carry the rating count, the score and the link; for
                // example, a count of 12 and a score of 4.5 are inserted in that order, followed
                // by the URL.
                shareContent = String.format("我发现了一个很不错的%s品牌,%s人点评,总体评分%s,快来看看吧！%s @示例账号", "", brand.getHeight(), brand.getScore(), url);
                SocialShareManager.init(activityContext).shareSina(this, shareContent, brand.getSummary());
                // The popup is shown after every channel has been given its content.
                SocialShareManager.init(activityContext).showPopup(this, url);
                break;
        }
    }

    /**
     * 载入点评
     */
    private void loadComments() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // Fetches the first page of comments for this brand id and category; CommentListListener
        // shows at most two of them.
        DjService.getInstance().getProductScoreComments(userId, userToken, "0",
                null, brand.getUrl(), "brand", productCatId, 1,
                new CommentListListener(this), new CommentErrorListener(this));
    }

    /**
     * 载入热门产品数据
     */
    private void loadHotProducts() {
        // First page of this brand's products in the category, rendered by HotProductListener.
        DjService.getInstance().getBrandProducts(productCatId, brand.getUrl(), 1,
                new HotProductListener(this),
                new HotProductErrorListener(this));
    }

    /**
     * 载入文章数据
     */
    private void loadArticles() {
        DjService.getInstance().getBrandArticles(productCatId, brand.getUrl(), 1,
                new ArticleListListener(this),
                new ArticleErrorListener(this));
    }

    /**
     * 载入品牌评分信息
     */
    private void loadBrandInfo() {
        // The statistics response replaces brand and both category fields, so later reloads and
        // intents use the server's values.
        DjService.getInstance().getBrandCommentStatistic( brand.getUrl(), productCatId,
                new BrandInfoListener(this),
                new BrandInfoErrorListener2(this));
    }

    @Override
    public void onBackPressed() {
        // When ActivityTracker reports this as the top activity, back finishes it and starts the
        // splash screen; otherwise normal back handling applies.
        if (ActivityTracker.isTopActivity(this)) {
            finish();
            Intent intent = new Intent("com.dorraro.dajia.action.splash");
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
