/*
 * Shows the guide pictures in a ViewPager that reports Integer.MAX_VALUE pages and maps each
 * position to a picture by its remainder modulo GUIDE_PICS.length. Auto scrolling runs through
 * autoScrollHandler: onResume queues message 0 after autoScrollInterval and onPause removes it, so
 * no page turn fires while the screen is hidden. The page-change listener, the touch listener and
 * the scroll callback each receive this activity.
 */
package com.dorraro.dajia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.pager.PageIndicator;

/**
 * 引导页：三张图循环自动翻页，可以登录或直接进入首页。
 * The pager is endless (page % 3 picks the picture); touching it pauses the auto scroll, which
 * GuideScrollCallback drives with message 0 every autoScrollInterval ms.
 */
public class GuideActivity extends BaseActionBarActivity implements View.OnClickListener {

    private static final int[] GUIDE_PICS = {R.drawable.bg_guide_1, R.drawable.bg_guide_2,
            R.drawable.bg_guide_3};

    ViewPager viewPager;
    PageIndicator indicator;
    Handler autoScrollHandler;
    /**
     * Delay in milliseconds before each automatic page turn.
     */
    long autoScrollInterval = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        indicator = (PageIndicator) findViewById(R.id.indicator);
        indicator.setNum(GUIDE_PICS.length);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setOnTouchListener(new GuideTouchListener(this));
        // 从中间开始，两个方向都能一直翻
        int start = Integer.MAX_VALUE / 2;
        // Integer.MAX_VALUE / 2 is 1073741823, already a multiple of 3, so the pager starts on
        // position 1073741823. That position maps to the first picture, matching the indicator set
        // to 0. Subtracting the remainder keeps this true for any picture count.
        viewPager.setCurrentItem(start - start % GUIDE_PICS.length, false);
        indicator.setSelected(0);

        autoScrollHandler = new Handler(new GuideScrollCallback(this));

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.enter).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeMessages in onPause, so each resume queues just one pending turn.
        autoScrollHandler.sendEmptyMessageDelayed(0, autoScrollInterval);
    }

    @Override
    protected void onPause() {
        autoScrollHandler.removeMessages(0);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Login opens on top and the guide stays, so leaving login returns here; entering
                // the main screen finishes the guide, so Back does not return to it.
                startActivity(new Intent("com.dorraro.dajia.action.login"));
                break;
            case R.id.enter:
                startActivity(new Intent("com.dorraro.dajia.action.main"));
                finish();
                break;
            default:
                break;
        }
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A new ImageView is made for each position; the remainder maps position 1073741824,
            // for example, to the second picture.
            imageView.setImageResource(GUIDE_PICS[position % GUIDE_PICS.length]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the view itself, so it can be removed
            // directly, matching the identity check in isViewFromObject.
            container.removeView((View) object);
        }
    }
}
