/*
 * Moves the grid top to the animated value and keeps the preview's bottom on it. With a 1080
 * screen width, a value of 300 puts the preview at y = -780.
 */
package com.dorraro.dajia.view.share;

import android.animation.ValueAnimator;

import com.dorraro.dajia.ScreenUtils;

class PanelTopAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ChooseSharePicActivity activity;

    PanelTopAnimatorListener(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.gridView.setTop((Integer)animation.getAnimatedValue());
        activity.previewImage.setY(-ScreenUtils.getScreenWidth() + (Integer)animation.getAnimatedValue());
    }
}
