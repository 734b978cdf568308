/*
 * Touch listener on the image pager that stops auto scroll while a finger is down and restarts it
 * afterwards. ACTION_DOWN removes any pending message 1, the fragment's auto-scroll code.
 * ACTION_UP and ACTION_CANCEL post one 3000 ms later only if none is queued, so timers never pile
 * up.
 */
package com.dorraro.dajia.view.shop;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses the carousel auto scroll while the pager is touched.
 */
class TouchPauseListener implements View.OnTouchListener {

    final ShopDetailsFragment owner;

    TouchPauseListener(ShopDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (owner.autoScrollHandler.hasMessages(1)) {
                    owner.autoScrollHandler.removeMessages(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!owner.autoScrollHandler.hasMessages(1)) {
                    owner.autoScrollHandler.sendEmptyMessageDelayed(1, 3000L);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(!owner.autoScrollHandler.hasMessages(1)) {
                    owner.autoScrollHandler.sendEmptyMessageDelayed(1, 3000L);
                }
                break;
        }
        // Returning false leaves the event to the pager, so manual swiping still works.
        return false;
    }
}
