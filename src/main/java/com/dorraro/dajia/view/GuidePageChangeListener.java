/*
 * Keeps the guide screen's page indicator in step with the ViewPager and records whether the user
 * is currently dragging the pager.
 */
package com.dorraro.dajia.view;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    boolean dragging;
    final com.dorraro.dajia.view.GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions wrap modulo 3, so page 4 selects indicator 1 and page 5 selects indicator 2.
        guideActivity.indicator.setSelected(arg0 % 3);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Only the dragging state sets the flag; settling and idle both clear it.
        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else {
            dragging = false;
        }
    }
}
