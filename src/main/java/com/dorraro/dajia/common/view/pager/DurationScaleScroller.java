/*
 * A Scroller that scales the duration of every five-argument startScroll call by a settable
 * factor, so a pager using it animates page changes slower or faster.
 */
package com.dorraro.dajia.common.view.pager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
    private double scaleFactor = 1.0;


    public DurationScaleScroller(Context context) {
        super(context);
    }

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration is multiplied and then truncated to int. For example, 250 ms with factor
        // 2.5 gives 625 ms, and 0.5 gives 125. The default factor 1.0 leaves durations as they
        // are.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.scaleFactor));
    }
}
