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
        // The panelAnimating flag blocks PanelTouchListener from starting another expand or
        // collapse mid-animation.
        activity.panelAnimating = true;
        if ( activity.panelExpanded ) {
            activity.picListView.smoothScrollToPosition(0);
        } else {
            // On collapse the selected picture is scrolled into view; on expand the list returns
            // to the top.
            activity.picListView.smoothScrollToPosition(activity.selectedIndex);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.panelAnimating = false;
        activity.touchTracking = false;
        // The final margin is 0 when expanded, or one screen width (the square crop area) when
        // collapsed.
        if ( activity.panelExpanded ) {
            ((RelativeLayout.LayoutParams)activity.picListView.getLayoutParams()).topMargin = 0;
        } else {
            ((RelativeLayout.LayoutParams)activity.picListView.getLayoutParams()).topMargin = ScreenUtils.getScreenWidth();
        }
        activity.picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}


    @Override
    public void onAnimationRepeat(Animator animation) {}
}
