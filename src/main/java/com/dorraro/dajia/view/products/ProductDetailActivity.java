/*
 * Shows a product's pictures, properties, scores and a two-comment preview, and routes the user to
 * the property, comment list, login, write-comment and buy screens. onCreate resolves the product
 * from the intent, binds the views with zero counts, then fires the detail and comment requests
 * plus, when a user id is stored, the comment-exists check; their listener classes write back into
 * the package-visible fields here, replacing product with the server copy. The commented flag set
 * by that check decides whether writing a comment is allowed, and a successful write (request code
 * 4) reloads the preview and the count.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.ProductDetail;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.view.ToastUtil;

public class ProductDetailActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Intent key for a serialized Article2; when it is absent, EXTRA_PRODUCT_ID is used to build a
     * placeholder.
     */
    public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";

    /**
     * Starts as the intent's product or a placeholder and is replaced by the server copy in
     * ProductPropertiesListener and CommentCountListener.
     */
    Article2 product;

    /**
     * Null until the detail response is parsed; the picture adapter and the property screen read
     * from it.
     */
    ProductDetail productProperties;

    /**
     * Set by FavoriteStatusListener from the comment-exists check; true makes openWriteComment
     * show a toast instead of opening the form.
     */
    boolean commented;

    ViewPager picPager;
    TextView picIndicator, nameView, descView, priceView, commentCountView, sourceView,
    commentCountLabel, favCountView, pingceCountView;
    LinearLayout propertyContainer;
    LinearLayout commentContainer;
    TextView buyButton;
    View bottomContainer;
    private View writeCommentAction;
    HalfScoreView scoreView;
    private View favoriteAction;
    private View shareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        product = (Article2) getIntent().getSerializableExtra(EXTRA_PRODUCT);
        // Without a serialized product only the id is known, so an empty title and subtitle and a
        // zero comment count are shown until the detail response arrives.
        if (product == null) {
            product = new Article2();
            product.setTitle("");
            product.setSubtitle("");
            product.setCommentCount(0);
            product.setId(getIntent().getStringExtra(EXTRA_PRODUCT_ID));
        }

        setContentView(R.layout.activity_product_detail);
        setTitle(R.string.product_detail);

        picPager = (ViewPager) findViewById(R.id.pic_pager);
        picIndicator = (TextView) findViewById(R.id.pic_indicator);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.des);
        priceView = (TextView) findViewById(R.id.price);
        propertyContainer = (LinearLayout) findViewById(R.id.property_container);
        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        commentCountView = (TextView) findViewById(R.id.comment_num);
        scoreView = (HalfScoreView) findViewById(R.id.score);
        commentCountLabel = (TextView) findViewById(R.id.num_comment);
        favCountView = (TextView) findViewById(R.id.num_fav);
        pingceCountView = (TextView) findViewById(R.id.num_pingce);

        sourceView = (TextView) findViewById(R.id.source);
        // Zero placeholders; ProductPropertiesListener reveals and fills these only when the
        // server values are non-zero.
        scoreView.setScore(0.0);
        commentCountLabel.setText(getString(R.string.pro_cmt, 0));
        favCountView.setText(getString(R.string.pro_fav, 0));
        pingceCountView.setText(getString(R.string.pro_pingce, 0));
        bottomContainer = findViewById(R.id.bottom_container);
        writeCommentAction = findViewById(R.id.write_comment2);
        buyButton = (TextView) findViewById(R.id.to_buy);

        nameView.setText(product.getTitle());
        descView.setText(product.getSubtitle());
        commentCountView.setText(getString(R.string.show_all_comment, product.getCommentCount()));

        nameView.setOnClickListener(this);
        findViewById(R.id.to_comment).setOnClickListener(this);
        findViewById(R.id.all_comments).setOnClickListener(this);
        findViewById(R.id.all_properties).setOnClickListener(this);
        writeCommentAction.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // Both requests use product.getId(), so they must run after the product is resolved above.
        loadProductDetail();
        loadComments();

        // Only a non-empty user id triggers the comment-exists check; without one, commented stays
        // false.
        if (!TextUtils.isEmpty(AppSettings.getString("SETTING_USER_ID"))) {
            checkFavorite();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the share manager first, whichever screen sent it.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
        // Only a successful return from the write-comment screen, started with request code 4 in
        // openWriteComment, reloads the preview and the count; request code 8 from the comment
        // list screen gets no reload here.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            loadComments();
            loadCommentCount();
        }
    }

    @Override
    public View createCustomView() {
        View root = inflateLayout(R.layout.article_action_btn);
        favoriteAction = root.findViewById(R.id.action_favorite);
        favoriteAction.setVisibility(View.GONE);
        favoriteAction.setOnClickListener(this);
        shareAction = root.findViewById(R.id.action_share);
        shareAction.setOnClickListener(this);
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the check on every resume, so the commented flag is refreshed after returning
        // from login or from writing a comment; on first launch it runs both in onCreate and here.
        if (!TextUtils.isEmpty(AppSettings.getString("SETTING_USER_ID"))) {
            checkFavorite();
        }
    }

    @Override
    public void onClick(View v) {
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        Intent intent;
        switch (v.getId()) {
            case R.id.name:
            // The name and the properties row both open the property screen with
            // productProperties, which is null until the detail response has arrived.
            case R.id.all_properties:
                intent = new Intent("com.dorraro.dajia.action.product_property");
                intent.putExtra("EXTRA_PRODUCT_PROPERTIES", productProperties);
                startActivity(intent);
                break;
            case R.id.to_comment:
                openWriteComment();
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "WANT_COMMENT_PRODUCT_CLICK");
                break;
            case R.id.all_comments:
                intent = new Intent("com.dorraro.dajia.action.product_comment_detail");
                intent.putExtra("EXTRA_PRODUCT", product);
                startActivityForResult(intent, 8);
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "CHECK_ALL_PRODUCT_COMMENT_CLICK");
                break;
            case R.id.write_comment2:
                openWriteComment();
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "COMMENT_PRODUCT_CLICK");
                break;
            case R.id.to_buy:
                // The buy link is the product's author field parsed as a URI;
                // ProductPropertiesListener shows the bottom bar only when that field is
                // non-empty.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getAuthor()));
                startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "BUY_PRODUCT_CLICK");
                break;
            case R.id.action_favorite:
                // Opens login when either the id or the token is empty; with both present this
                // case does nothing more.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
                    intent = new Intent("com.dorraro.dajia.action.login");
                    startActivity(intent);
                }
                break;
            case R.id.action_share:
                // A null or non-numeric id falls back to 0; the id is then offset by 10000, so
                // "25" becomes 10025.
                int productId = 0;
                try {
                    productId = Integer.parseInt(product.getId());
                } catch (Exception e) {
                }

                final String shareUrl = "http://m.shop.example" + String.format("/product/detail-%d.html", productId + 10000);
                break;
        }
    }

    /**
     * Login is required by user id alone; a user who already commented gets a toast; otherwise a
     * comment form aimed at this product goes to the write screen with request code 4, whose
     * result onActivityResult handles.
     */
    private void openWriteComment() {
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        CommentForm form = new CommentForm();
        Intent intent;
        if (TextUtils.isEmpty(userId)) {
            intent = new Intent("com.dorraro.dajia.action.login");
            startActivity(intent);
        } else if (commented) {
            ToastUtil.getInstance().showShort(R.string.is_commened);
        } else {
            form.setUserId(userId);
            form.setUserToken(userToken);
            form.setTargetId(product.getId());
            form.setTargetType("product");
            intent = new Intent("com.dorraro.dajia.action.write_product_comment");
            intent.putExtra("EXTRA_COMMENT_FORM", form);
            startActivityForResult(intent, 4);
        }
    }

    private void loadCommentCount() {
        // Uses the same detail request as loadProductDetail, but with a listener that only updates
        // product and the count label.
        DjService.getInstance().getProductDetail(product.getId(), new CommentCountListener(this), new CommentCountErrorListener(this));
    }

    private void loadProductDetail() {
        DjService.getInstance().getProductDetail(product.getId(), new ProductPropertiesListener(this), new ProductDetailErrorListener(this));
    }

    private void checkFavorite() {
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().checkCommentExists(userId, userToken, product.getId(), new FavoriteStatusListener(this), new FavoriteStatusErrorListener(this));
    }

    private void loadComments() {
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // Results go to ProductCommentsListener, which redraws commentContainer from scratch.
        DjService.getInstance().getProductScoreComments(userId, userToken, "0", null, product.getId(), "product", null, 1, new ProductCommentsListener(this), new ProductCommentsErrorListener(this));
    }

    @Override
    public void onBackPressed() {
        // When ActivityTracker reports this as the top activity, back finishes it and opens the
        // splash screen instead of the default back handling.
        if (ActivityTracker.isTopActivity(this)) {
            finish();
            Intent intent = new Intent("com.dorraro.dajia.action.splash");
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
