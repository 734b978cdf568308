/*
 * Brackets the panel slide animation. While it runs, pending is true, so PanelTouchListener starts
 * no new slide. At the start the grid scrolls to its top or to the current picture; at the end the
 * grid's top margin is set to match where it stopped.
 */
package com.dorraro.dajia.view.share;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.dorraro.dajia.ScreenUtils;

class PanelAnimatorListener implements Animator.AnimatorListener {

    final ChooseSharePicActivity activity;

    PanelAnimatorListener(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.pending = true;
        if ( activity.albumListShown ) {
            activity.gridView.smoothScrollToPosition(0);
        } else {
            activity.gridView.smoothScrollToPosition(activity.currentIndex);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.pending = false;
        activity.flag = false;
        // The margin makes the layout agree with the final position: 0 with the album list open,
        // one screen width down when it is closed.
        if ( activity.albumListShown ) {
            ((RelativeLayout.LayoutParams)activity.gridView.getLayoutParams()).topMargin = 0;
        } else {
            ((RelativeLayout.LayoutParams)activity.gridView.getLayoutParams()).topMargin = ScreenUtils.getScreenWidth();
        }
        activity.itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}


    @Override
    public void onAnimationRepeat(Animator animation) {}
}
