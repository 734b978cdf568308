/*
 * Draws one frame of a pulsing indicator: a ring that grows and changes colour, over a filled halo
 * and a centre dot. Each draw call advances the animation by one step, so frame rate comes from
 * how often the caller invalidates.
 */
package com.dorraro.dajia.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorraro.dajia.ScreenUtils;

public class LoadingDotsDrawer {
    private float haloRadius;
    private float dotRadius;
    private float ringRadius;
    private float minRadius;
    private float maxRadius;
    private float centerX;
    private float centerY;

    private float strokeWidth;

    private int dotColor;
    private int haloColor;

    /**
     * 21 colours; draw walks them from the last index down to 0, then wraps back to the last.
     */
    private int[] colors = {
            0x00ffffff,
            0x0dffffff,
            0x1affffff,
            0x26ffffff,
            0x33ffffff,
            0x40ffffff,
            0x4dffffff,
            0x59ffffff,
            0x66ffffff,
            0x73ffffff,
            0x80ffffff,
            0x8cffffff,
            0x99ffffff,
            0xa6ffffff,
            0xb3ffffff,
            0xbfffffff,
            0xccffffff,
            0xd9ffffff,
            0xe6ffffff,
            0xf2ffffff,
            0xffffffff
    };

    /**
     * Starts one past the end so the first pre-decrement in draw lands on the last entry.
     */
    int colorIndex = colors.length;

    public LoadingDotsDrawer(Context context) {
        dotRadius = ScreenUtils.dpToPx(2, context);
        haloRadius = ScreenUtils.dpToPx(5, context);
        minRadius = ScreenUtils.dpToPx(6, context);
        ringRadius = minRadius;
        maxRadius = ScreenUtils.dpToPx(10, context);
        strokeWidth = ScreenUtils.dpToPx(1, context);
        // Leaves room for the largest ring plus its stroke; at one pixel per dp this is 10 + 1 =
        // 11.
        centerX = centerY = maxRadius + strokeWidth;
        dotColor = 0xffffffff;
        haloColor = 0xcc000000;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getMidRadius() {
        return haloRadius;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);

        // Pre-decrement then wrap: with 21 entries the index goes 20, 19 … 0, 20.
        colorIndex = (--colorIndex) < 0 ? (colors.length - 1) : colorIndex;
        paint.setColor(colors[colorIndex]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // Draw outer ring
        ringRadius += (maxRadius - minRadius) / colors.length;
        // Each frame adds 4 dp / 21, so the ring grows from 6 dp to 10 dp in about 21 frames, then
        // snaps back to the minimum.
        if (ringRadius > maxRadius) {
            ringRadius = minRadius;
        }

        canvas.drawCircle(centerX, centerY, ringRadius, paint);

        // Draw halo
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(haloColor);
        canvas.drawCircle(centerX, centerY, haloRadius, paint);
        // Draw dot
        paint.setColor(dotColor);
        canvas.drawCircle(centerX, centerY, dotRadius, paint);

    }
}
