/*
 * Shows one product's detail fragment under an action bar with a share button and a cart button
 * carrying a count badge. Each onResume asks DjService for the cart of a logged-in user and hands
 * the answer to CartCountListener, which gets this activity. The fragment supplies the share texts
 * through initShareHelper; before that the share button does nothing. Back presses go to the
 * fragment first and reach the activity only when the fragment does not consume them.
 */
package com.dorraro.dajia.view.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * 商品详情页：承载ShopDetailsFragment，标题栏有分享和带数量的购物车
 */
public class ShopDetailsActivity extends BaseActionBarActivity implements View.OnClickListener {

    TextView cartNumberView;
    private ShopDetailsFragment fragment;

    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String shareUrl;
    private String shareWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        setTitle(R.string.product_detail);

        // On recreation the restored fragment is found here and reused; a new one is added only
        // when none exists, so the container never holds two.
        fragment = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new ShopDetailsFragment();
            Bundle args = new Bundle();
            // The product id is copied from the intent into the fragment's arguments; a missing
            // extra gives 0.
            args.putInt("EXTRA_SHOP_DETAIL_ID", getIntent().getIntExtra("EXTRA_SHOP_DETAIL_ID", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public View createCustomView() {
        // The shared action layout is reused, so its favorite button is hidden and its share icon
        // replaced.
        View customView = inflateLayout(R.layout.article_action_btn);
        customView.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        ImageView shareButton = (ImageView) customView.findViewById(R.id.action_share);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(this);
        View cartView = customView.findViewById(R.id.shop_cart);
        cartView.setVisibility(View.VISIBLE);
        cartView.setOnClickListener(this);
        cartNumberView = (TextView) customView.findViewById(R.id.shop_cart_number);
        // The badge starts hidden with an Integer 0 in its tag.
        cartNumberView.setTag(Integer.valueOf(0));
        cartNumberView.setVisibility(View.GONE);
        return customView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the badge is refreshed after the user returns from the
        // cart screen.
        loadCartCount();
    }

    /**
     * Asks for the cart so the badge shows how many units it holds; only for a logged-in user.
     */
    void loadCartCount() {
        // The field stays null until createCustomView has run, and then there is no badge to fill,
        // so no request is sent.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId()) && cartNumberView != null) {
            DjService.getInstance().getCartInfo(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), new CartCountListener(this),
                    new ShopDetailsErrorListener(this));
        }
    }

    /**
     * Keeps what the share button shares; the fragment sets it once the product has loaded.
     */
    public void initShareHelper(String title, String description, String imageUrl, String url, String weiboText) {
        shareTitle = title;
        shareDesc = description;
        shareImage = imageUrl;
        shareUrl = url;
        shareWeibo = weiboText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started for a result are passed on to SocialShareManager.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_cart:
                // The cart screen is started only from onLoggedIn, so checkLogin decides whether
                // and when it opens.
                UserSession.getInstance().checkLogin(this, new UserSession.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        startActivity(new Intent("com.dorraro.dajia.action.shop_cart"));
                    }
                });
                break;
            case R.id.action_share:
                // Nothing to share until the product has loaded.
                if (shareUrl == null) {
                    return;
                }
                // Each target is configured on the manager before showPopup is called. Sina gets
                // only the Weibo text and the image, with no title or link.
                SocialShareManager.init(activityContext).shareWeixin(this, shareTitle, shareDesc, shareImage, shareUrl);
                SocialShareManager.init(activityContext).shareWeixinCircle(this, shareTitle, shareImage, shareUrl);
                SocialShareManager.init(activityContext).shareQq(this, shareTitle, shareDesc, shareImage, shareUrl);
                SocialShareManager.init(activityContext).shareQzone(this, shareTitle, shareDesc, shareImage, shareUrl);
                SocialShareManager.init(activityContext).shareSina(this, shareWeibo, shareImage);
                SocialShareManager.init(activityContext).showPopup(this, shareUrl);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed first.
        if (fragment != null && fragment.isAdded() && fragment.consumeBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
