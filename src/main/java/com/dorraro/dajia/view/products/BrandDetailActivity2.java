/*
 * Shows one brand's detail screen: it takes the brand from the intent or builds a placeholder
 * holding only its ID, hosts a BrandDetailFragment in the container, and sends the share,
 * write-comment and all-products taps through one click handler. Writing a comment starts a form
 * with request code 4. A successful result opens the single-rating screen with code 6, and an OK
 * result for code 6 or 14 makes the fragment reload. The brand and category ID read in onCreate
 * are the state every later handler uses.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class BrandDetailActivity2 extends BaseActionBarActivity implements OnClickListener {
    public Post brand;
    private String categoryId;
    private boolean finishOnBack;
    private BrandDetailFragment productsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail2);

        brand = (Post) getIntent().getSerializableExtra("EXTRA_BRAND");
        finishOnBack = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
        // Without a serialized brand only the ID extra is known: it goes into the url field, which
        // every handler here treats as the brand ID, and the other shown fields get empty or zero
        // values.
        if (brand == null) {
            brand = new Post();
            brand.setUrl(getIntent().getStringExtra("EXTRA_BRAND_ID"));
            brand.setTitle("");
            brand.setScore(0);
            brand.setHeight(0);
        }

        categoryId = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID");

        setTitle(R.string.brand_detail);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager has already restored the fragment into the container;
        // reusing it stops a second copy being added on top.
        if (savedInstanceState != null) {
            productsFragment = (BrandDetailFragment) fm.findFragmentById(R.id.container);
        }

        if (productsFragment == null) {
            productsFragment = new BrandDetailFragment();

            Bundle args = new Bundle();
            args.putSerializable("EXTRA_BRAND", brand);
            args.putString("EXTRA_PRODUCT_CAT_ID", categoryId);
            productsFragment.setArguments(args);

            fm.beginTransaction().add(R.id.container, productsFragment).commit();
        }

        findViewById(R.id.write_comment2).setOnClickListener(this);
        findViewById(R.id.to_products).setOnClickListener(this);

    }

    @Override
    public View createCustomView() {
        // The custom action bar view hides the favorite button and sends share taps to onClick,
        // where the action_share case handles them.
        View view = inflateLayout(R.layout.article_action_btn);
        view.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        view.findViewById(R.id.action_share).setOnClickListener(this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is offered to the share manager first, whatever its request code or result.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                // user comment it success,
                // go to next page,show the single rating to the user
                Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
                // Code 4 matches the form started from write_comment2; the returned comment is
                // marked as a brand comment and passed to the rating screen with code 6.
                Comment comment = (Comment) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");

                // set current type to brand
                comment.setTarget(Comment.CommentTarget.BRAND);
                intent.putExtra("EXTRA_RATING_DETAIL", comment);
                startActivityForResult(intent, 6);
            }

            if (requestCode == 6 || requestCode == 14) {
                // single rating done, go return to this activity,
                // user reply or like rating is success, refresh the detail
                if (productsFragment != null && productsFragment.isAdded()) {
                    productsFragment.loadComments(1);
                    productsFragment.loadBrandDetail();
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // With EXTRA_BACK_FINISH set, back just closes; otherwise, when the tracker reports this
        // as the top activity, it closes and starts the splash action instead of the default back
        // handling.
        if (finishOnBack) {
            finish();
        } else {
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                startActivity(new Intent("com.dorraro.dajia.action.splash"));
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.action_share:
            // The link's path is formatted from createdAt and then the url field, joined by a dash
            // before .html.
            String url = "http://m.homebrand.example" + String.format("/brand/%s-%s.html", brand.getCreatedAt(), brand.getUrl());
            String shareText = "我发现了一个很不错的" + "" + "品牌，快来看看吧! @DecorTips";
            SocialShareManager.init(activityContext)
                    .shareWeixin(this, brand.getTitle(), shareText, brand.getSummary(), url);
            SocialShareManager.init(activityContext)
                    .shareWeixinCircle(this, shareText, brand.getSummary(), url);
            SocialShareManager.init(activityContext).shareQq(this, brand.getTitle(), shareText,
                    brand.getSummary(), url);
            SocialShareManager.init(activityContext).shareQzone(this, brand.getTitle(), shareText,
                    brand.getSummary(), url);

            // The Sina text is rebuilt with height as the second value, score as the third and the
            // link last, since that share call takes no separate URL.
            shareText = String.format("我发现了一个很不错的%s品牌,%s人点评,总体评分%s,快来看看吧！%s  @DecorTips", "", brand.getHeight(), brand.getScore(), url);
            SocialShareManager.init(activityContext).shareSina(this, shareText, brand.getSummary());

            SocialShareManager.init(activityContext).showPopup(this, url);

            break;
        case R.id.write_comment2:

            CommentForm form = new CommentForm();
            // An empty stored user ID opens the login screen and returns before any form is built;
            // the token is copied as stored.
            String uId = AppSettings.getString("SETTING_USER_ID");
            String token = AppSettings.getString("SETTING_USER_TOKEN");

            if (TextUtils.isEmpty(uId)) {
                // user not login
                v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
                return;
            }
            form.setUserId(uId);
            form.setToken(token);
            // The brand ID comes from the url field, and request code 4 ties the form's result
            // back to onActivityResult.
            form.setBrandId(brand.getUrl());
            form.setType("brand");
            form.setCategoryId(categoryId);
            Intent writeIntent = new Intent("com.dorraro.dajia.action.write_product_comment");
            writeIntent.putExtra("EXTRA_COMMENT_FORM", form);
            startActivityForResult(writeIntent, 4);
            
            com.umeng.analytics.MobclickAgent.onEvent(this, "WANT_COMMENT_BRNAD_CLICK");

            break;
        case R.id.to_products:
            Intent productsIntent = new Intent("com.dorraro.dajia.action.brand_products");
            productsIntent.putExtra("EXTRA_BRAND", brand);
            productsIntent.putExtra("EXTRA_PRODUCT_CAT_ID", categoryId);
            productsIntent.putExtra("EXTRA_PRODUCT_CAT_NAME", brand.getTags());
            startActivity(productsIntent);
            
            com.umeng.analytics.MobclickAgent.onEvent(this, "CHECK_ALL_PRODUCT_CLICK");
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onResume() {
        // Page start here and page end in onPause use the same name, so each visit is recorded as
        // a pair.
        com.umeng.analytics.MobclickAgent.onPageStart("品牌详情页");
        super.onResume();
    }
    
    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("品牌详情页");
        super.onPause();
    }
}
