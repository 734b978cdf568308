/*
 * Full-screen gallery that pages through a list of image URLs passed in the launch intent. It
 * opens at a requested index and keeps a "current / total" indicator in sync as pages are
 * selected. An inner PagerAdapter builds one network image view per page and removes it when the
 * pager discards the page. Button clicks open the comments list, send a user who is not logged in
 * to login from the favourite button, or go back. Resume and pause report page start and end to
 * analytics.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.DjNetworkImageView;

import java.util.ArrayList;

public class MultiPicArticleDetailActivity extends BaseActionBarActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(loadDrawableCopy(R.color.mult_pic_detail_action_bar));
        getActionBar().hide();
        setContentView(R.layout.multi_pic_detail_activity);
        // EXTRA_IMAGES is required: the indicator line below calls images.size() directly, while
        // only the adapter's getCount guards against null.
        images = (ArrayList<String>) getIntent().getSerializableExtra("EXTRA_IMAGES");
        // The start index defaults to 0, the first image.
        int currentItem = getIntent().getIntExtra("EXTRA_CURRENT_IMAGES", 0);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        findViewById(R.id.all_comment).setOnClickListener(this);
        favoriteButton = findViewById(R.id.action_favorite);
        favoriteButton.setOnClickListener(this);

        shareButton = findViewById(R.id.action_share);
        shareButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // The adapter is set before setCurrentItem because ViewPager ignores a current-item
        // request while it has no adapter.
        adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        // The initial text always shows page 1 of the total, even when the pager then starts at
        // another index.
        indicator.setText(Html.fromHtml(getString(R.string.multi_pic_indicator, 1, images.size())));
        pager.setCurrentItem(currentItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position to a one-based page number. For example, position 2 of
        // 5 images gives 3 and 5 to the format string, which is then parsed as HTML.
        indicator.setText(Html.fromHtml(getString(R.string.multi_pic_indicator, position + 1,
                adapter.getCount())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_comment:
                startActivity(new Intent("com.dorraro.dajia.action.all_comments"));
                break;

            case R.id.action_favorite:
                String userId = AppSettings.getString("SETTING_USER_ID");
                String token = AppSettings.getString("SETTING_USER_TOKEN");
                // A missing user id or token in the stored settings counts as logged out and opens
                // login; with both present this case does nothing more.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                    break;
                }

                break;
            case R.id.back:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Supplies one page per URL in the outer activity's images list, reading that list live rather
     * than copying it.
     */
    class ImagePagerAdapter extends PagerAdapter {

        final MultiPicArticleDetailActivity activity = MultiPicArticleDetailActivity.this;

        private ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh image view is created for each page with no reuse; destroyItem only detaches
            // it.
            DjNetworkImageView img = new DjNetworkImageView(MultiPicArticleDetailActivity.this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setImageUrl(images.get(position));
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.height = ViewPager.LayoutParams.FILL_PARENT;
            params.width = ViewPager.LayoutParams.FILL_PARENT;
            container.addView(img, params);
            // Each page gets its own FinishClickListener, built from this adapter.
            img.setOnClickListener(new FinishClickListener(this));
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private TextView indicator;
    private ViewPager pager;
    private ImagePagerAdapter adapter;
    private View favoriteButton;
    private View shareButton;
    private ArrayList<String> images;

    @Override
    public void onResume() {
        // The page-start call here pairs with the page-end call in onPause under the same page
        // name, so that analytics can time the visit.
        com.umeng.analytics.MobclickAgent.onPageStart("查看大图页");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("查看大图页");
        super.onPause();
    }

}
