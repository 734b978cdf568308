/*
 * Runs on each layout pass of the write screen and hides the bottom buttons and the picture hint
 * while the soft keyboard appears to be open.
 */
package com.dorraro.dajia.view.forum;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WriteForumActivity activity;
    final View contentView;

    KeyboardVisibilityListener(WriteForumActivity activity,View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        // A large gap between root and content height means the soft keyboard is shown
        int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
        // Heights are in pixels: for example, a root of 1920 and content of 1100 give 820, so both
        // views hide, while a gap of 240 or less shows them again.
        if (heightDiff > 240) {
            activity.buttonContainer.setVisibility(View.GONE);
            activity.picToast.setVisibility(View.GONE);
        } else {
            activity.buttonContainer.setVisibility(View.VISIBLE);
            activity.picToast.setVisibility(View.VISIBLE);
        }
    }
}
