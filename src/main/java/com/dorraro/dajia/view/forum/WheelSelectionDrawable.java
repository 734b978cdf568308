/*
 * Background drawable for the wheel: it fills the wheel's full width and height with
 * backgroundPaint, then paints the band between the two selection bounds with selectionPaint.
 */
package com.dorraro.dajia.view.forum;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class WheelSelectionDrawable extends Drawable {
    final WheelView wheel;

    WheelSelectionDrawable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(new RectF(0, 0, wheel.width, wheel.height), wheel.backgroundPaint);
        canvas.drawRect(new RectF(0, wheel.getSelectionBounds()[0], wheel.width, wheel.getSelectionBounds()[1]), wheel.selectionPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * 0 is PixelFormat.UNKNOWN; alpha and color filters are ignored, so the drawing never changes
     * with them.
     */
    @Override
    public int getOpacity() {
        return 0;
    }
}
