/*
 * Hides the keyboard for the keyword input whenever the view it is attached to is touched, and
 * returns false so the touch still goes on to normal handling.
 */
package com.dorraro.dajia.view.share;

import android.view.MotionEvent;
import android.view.View;

import com.dorraro.dajia.KeyboardUtils;

class ShareSearchTouchListener implements View.OnTouchListener {
    
    final ShareSearchActivity activity;

    ShareSearchTouchListener(ShareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        KeyboardUtils.hideKeyboard(activity.activityContext, activity.keywordInput);
        return false;
    }
    
}
