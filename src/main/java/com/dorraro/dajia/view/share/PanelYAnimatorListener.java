/*
 * Treats the animated value as how far the preview has slid up and puts the grid top right under
 * it. For example, width 1080 and value 1080 give preview y -1080 and grid top 0.
 */
package com.dorraro.dajia.view.share;

import android.animation.ValueAnimator;

import com.dorraro.dajia.ScreenUtils;

class PanelYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ChooseSharePicActivity activity;

    PanelYAnimatorListener(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.previewImage.setY(-(Integer)animation.getAnimatedValue());
        activity.gridView.setTop(ScreenUtils.getScreenWidth() - (Integer)animation.getAnimatedValue());
    }
}
