/*
 * Shows one product. The detail content sits in a ProductDetailFragment placed in the container,
 * while this activity owns the bottom bar (write comment, buy) and the share button in the action
 * bar. The product comes from the intent, or is rebuilt from an id alone. Writing a comment runs
 * as a chain of results: request 4 returns the new comment, which opens in the rating detail
 * screen as request 6, and when that or request 14 returns OK the fragment reloads its comments
 * and detail. For signed-in users, loadProductDetail asks the service whether a comment already
 * exists.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

public class ProductDetailActivity2 extends BaseActionBarActivity implements View.OnClickListener {

    public LinearLayout bottomContainer;

    public Article2 product;

    public TextView toBuyButton;

    private ProductDetailFragment productFragment;

    /**
     * Set once a new comment comes back in onActivityResult; while true, startWriteComment only
     * shows a toast instead of opening the editor.
     */
    boolean commented;

    /**
     * Read from EXTRA_BACK_FINISH; when true, back always just finishes this screen.
     */
    private boolean backFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a product extra, fall back to an empty product built from its id.
        product = (Article2) getIntent().getSerializableExtra("EXTRA_PRODUCT");
        backFinish = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);

        // The placeholder's title and subtitle are empty strings and its comment count is zero;
        // only the id comes from the intent, and it is null when EXTRA_PRODUCT_ID is absent.
        if (product == null) {
            product = new Article2();
            product.setTitle("");
            product.setSubtitle("");
            product.setCommentCount(0);
            String productId = getIntent().getStringExtra("EXTRA_PRODUCT_ID");
            product.setId(productId);
        }
        setContentView(R.layout.activity_product_detail2);
        setTitle(R.string.product_detail);

        // The fragment gets the same product object through its arguments, and replace swaps out
        // whatever fragment the container already holds rather than stacking another.
        productFragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_PRODUCT", product);
        productFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, productFragment)
                .commit();

        findViewById(R.id.write_comment2).setOnClickListener(this);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        toBuyButton = (TextView) findViewById(R.id.to_buy);
        toBuyButton.setOnClickListener(this);
        // The comment-exists check needs a stored user id, so guests skip it and commented stays
        // false.
        if (!TextUtils.isEmpty(AppSettings.getString("SETTING_USER_ID"))) {
            loadProductDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before any result-code check so the share SDK sees every result that returns
        // through this activity.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode,
                resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 4 is the comment editor started in startWriteComment; its result carries the
            // saved comment, which is tagged as a product comment and opened in the rating detail
            // screen as request 6.
            if (requestCode == 4) {
                Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
                intent.putExtra("EXTRA_IN_BRAND_DETAIL", true);
                Comment commentDetail = (Comment) data
                        .getSerializableExtra("EXTRA_COMMENT_CONTENT");
                commentDetail.setTargetType(Comment.CommentTarget.PRODUCT);

                intent.putExtra("EXTRA_RATING_DETAIL", commentDetail);
                startActivityForResult(intent, 6);
                commented = true;
            }
            // Both codes refresh the fragment, guarded by isAdded so nothing is reloaded while it
            // is not attached; loadComments is called with 1.
            if (requestCode == 6
                    || requestCode == 14) {
                if (productFragment != null && productFragment.isAdded()) {
                    productFragment.loadComments(1);
                    productFragment.loadDetail();
                }
            }
        }
    }

    @Override
    public View createCustomView() {
        // The header reuses the article action buttons with the favorite button hidden, so share
        // is the only header button wired to onClick.
        View headerLayout = inflateLayout(R.layout.article_action_btn);
        View favoriteBtn = headerLayout.findViewById(R.id.action_favorite);
        favoriteBtn.setVisibility(View.GONE);
        headerLayout.findViewById(R.id.action_share).setOnClickListener(this);
        return headerLayout;
    }

    /**
     * Three outcomes: no stored user id opens login, an earlier comment shows a toast, and
     * otherwise a CommentForm with the user's id, token, product id and type "product" opens the
     * editor as request 4.
     */
    private void startWriteComment() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");

        CommentForm commentForm = new CommentForm();

        if (TextUtils.isEmpty(userId)) {
            // First we try to validate if this user has already logined
            Intent login = new Intent("com.dorraro.dajia.action.login");
            startActivity(login);
        } else if (commented) {
            ToastUtil.getInstance().showShort(R.string.is_commened);
        } else {
            commentForm.setUserId(userId);
            commentForm.setToken(userToken);
            commentForm.setProductId(product.getId());
            commentForm.setType("product");
            Intent intent = new Intent("com.dorraro.dajia.action.write_product_comment");
            intent.putExtra("EXTRA_COMMENT_FORM", commentForm);
            startActivityForResult(intent, 4);
        }

    }

    @Override
    public void onClick(View v) {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        switch (v.getId()) {
        case R.id.write_comment2:
            startWriteComment();
            MobclickAgent.onEvent(activityContext, "COMMENT_PRODUCT_CLICK");
            break;
        case R.id.action_favorite:
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
                Intent intent = new Intent("com.dorraro.dajia.action.login");
                this.startActivity(intent);
            }
            break;
        case R.id.to_buy:
            // The buy link is read from the product's author field; when it is empty the click
            // does nothing and no analytics event is sent.
            if (TextUtils.isEmpty(product.getAuthor()))
                break;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getAuthor()));
            this.startActivity(intent);
            MobclickAgent.onEvent(activityContext, "BUY_PRODUCT_CLICK");
            break;

        case R.id.action_share:
            // A non-numeric or null id leaves sku at 0. The page number is sku plus 10000, so id
            // "25" gives /product/detail-10025.html and a bad id gives /product/detail-10000.html.
            int sku = 0;
            try {
                sku = Integer.parseInt(product.getId());
            } catch (Exception e) {
            }
            String url = "http://m.shop.example"
                    + String.format("/product/detail-%d.html", sku + 10000);
            // The first image is shared; a missing or empty image list shares an empty image.
            String image = "";
            if (product.getImages() != null && !product.getImages().isEmpty()
                    && !TextUtils.isEmpty(product.getImages().get(0)))
                image = product.getImages().get(0);

            // Each platform is given its title, text, image and link before showPopup displays the
            // chooser.
            SocialShareManager.init(activityContext).shareWeixin(this, product.getTitle(),"我发现了一个很不错的商品，快来看看吧! @示例商城",image, url);
            SocialShareManager.init(activityContext).shareWeixinCircle(this, product.getTitle(),image, url);
            SocialShareManager.init(activityContext).shareQq(this, product.getTitle(),"我发现了一个很不错的商品，快来看看吧! @示例商城",image, url);
            SocialShareManager.init(activityContext).shareQzone(this, product.getTitle(),"我发现了一个很不错的商品，快来看看吧! @示例商城",image, url);
            SocialShareManager.init(activityContext).shareWeixin(this, product.getTitle(),"我发现了一个很不错的商品，快来看看吧! @示例商城",image, url);
            // The Sina text fills its price slot from getUrl and its rating slot from getShortUrl
            // with a percent sign appended, e.g. "参考价格￥199,12人点评,95%好评".
            String sinaString = String.format(
                    "分享一个很不错的商品：%s,参考价格￥%s,%s人点评,%s好评,%s @示例商城",
                    product.getTitle(), product.getUrl(),
                    product.getCommentCount(), product.getShortUrl()+"%", url);
            SocialShareManager.init(activityContext).shareSina(this, sinaString,image);
            SocialShareManager.init(activityContext).showPopup(this, url);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // With EXTRA_BACK_FINISH the screen just closes. Otherwise, when ActivityTracker reports
        // it as the top activity, it finishes and launches the splash action; in every other case
        // the default back handling applies.
        if (backFinish) {
            finish();
        } else {
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                Intent intent = new Intent("com.dorraro.dajia.action.splash");
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Both listeners are given this activity; the call is made only from onCreate, and only when a
     * user id is stored.
     */
    private void loadProductDetail() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().checkCommentExists(userId, token, product.getId(),
                new CommentCheckListener(this), new CommentCheckErrorListener(this));
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("产品详情页"); // 统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("产品详情页"); // 保证 onPageEnd 在onPause 之前调用
        super.onPause();
    }
}
