package com.dorraro.dajia.common.view;

import android.support.v4.view.ViewPager;

/**
 * Page change listener with empty callbacks, so subclasses override only what they need.
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Every body is empty, so an override loses nothing by not calling super.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
