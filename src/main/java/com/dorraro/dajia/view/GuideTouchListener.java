/*
 * Pauses the guide pager's auto-scroll while a finger is down by removing pending message 0, and
 * re-posts it after release so the loop in autoScrollHandler resumes.
 */
package com.dorraro.dajia.view;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
    final com.dorraro.dajia.view.GuideActivity guideActivity;

    GuideTouchListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                guideActivity.autoScrollHandler.removeMessages(0);
                break;
            case MotionEvent.ACTION_UP:
                guideActivity.autoScrollHandler.sendEmptyMessageDelayed(0, guideActivity.autoScrollInterval);
            // Other actions, including cancel, leave the schedule unchanged.
            default:
        }
        // Returning false leaves the touch to the pager, so swiping still works.
        return false;
    }
}
