/*
 * Drives the guide pager's auto-scroll: each handled message smoothly advances one page and posts
 * the next message 0, a loop that runs until message 0 is removed from autoScrollHandler.
 */
package com.dorraro.dajia.view;

import android.os.Handler;
import android.os.Message;

class GuideScrollCallback implements Handler.Callback {
    final com.dorraro.dajia.view.GuideActivity guideActivity;

    GuideScrollCallback(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        guideActivity.viewPager.setCurrentItem(guideActivity.viewPager.getCurrentItem() + 1, true);
        guideActivity.autoScrollHandler.sendEmptyMessageDelayed(0, guideActivity.autoScrollInterval);
        return true;
    }
}
