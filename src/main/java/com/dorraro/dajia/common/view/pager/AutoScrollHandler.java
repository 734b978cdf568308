package com.dorraro.dajia.common.view.pager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Turns the pager one page on each scroll message and schedules the next one; holds the pager
 * weakly so a pending message does not keep a closed screen alive.
 */
class AutoScrollHandler extends Handler {

    private final WeakReference<AutoScrollViewPager> pagerRef;

    AutoScrollHandler(AutoScrollViewPager pager) {
        // The main looper, so page turns run on the UI thread wherever the pager is made.
        super(Looper.getMainLooper());
        this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == AutoScrollViewPager.SCROLL_WHAT) {
            AutoScrollViewPager pager = pagerRef.get();
            // Once the pager is collected no message is sent, and the chain ends.
            if (pager != null) {
                // The page turn itself is slowed by the auto-scroll factor, then set back.
                pager.scroller.setScaleFactor(pager.autoScrollFactor);
                pager.scrollOnce();
                pager.scroller.setScaleFactor(pager.swipeScrollFactor);
                // The next turn waits interval plus the scroller's duration, so the pause follows
                // the animation.
                pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
            }
        }
    }
}
