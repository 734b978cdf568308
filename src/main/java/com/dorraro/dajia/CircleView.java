/*
 * Draws a circle centered in the view, sized to the shorter side, either as a filled disc or as a
 * ring, with an optional inner disc on top. showPressed switches the circle between the normal and
 * the pressed color and redraws.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形背景，按下时换成按下的颜色。
 * Attributes (R.styleable.CircleView): backgroundColorValue, the circle's color; strokeWidthSize,
 * when above 0 the circle is a ring of that width instead of a disc; fillColor and fillRadius, an
 * inner disc drawn on top when fillRadius is above 0. setBackgroundColor colors the circle, not the
 * view's rectangle.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int backgroundColor;
    private int backgroundPressColor;
    private boolean pressed;
    private float strokeWidth;
    private int fillColor;
    private float fillRadius;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView, defStyleAttr, 0);
        backgroundColor = a.getColor(R.styleable.CircleView_backgroundColorValue, 0);
        strokeWidth = a.getDimension(R.styleable.CircleView_strokeWidthSize, 0);
        fillColor = a.getColor(R.styleable.CircleView_fillColor, 0);
        fillRadius = a.getDimension(R.styleable.CircleView_fillRadius, 0);
        a.recycle();
        // The pressed color starts equal to the normal one, so showPressed has no visible effect
        // until setBackgroundPressColor is called.
        backgroundPressColor = backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's rectangular background is left alone.
        backgroundColor = color;
        invalidate();
    }

    public void setBackgroundPressColor(int color) {
        backgroundPressColor = color;
        invalidate();
    }

    /**
     * 显示按下或正常的颜色
     */
    public void showPressed(boolean pressed) {
        this.pressed = pressed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side: a 100×60 view gets center (50, 30) and radius 30.
        float radius = Math.min(cx, cy);

        paint.setColor(pressed ? backgroundPressColor : backgroundColor);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // A stroke is centered on its path, so the path is pulled in by half the width to keep
            // the ring inside the view: radius 30 and width 4 give a path at 28 and a ring from 26
            // to 30.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        if (fillRadius > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            // Capped at the outer radius so the inner disc never spills past the circle; it keeps
            // fillColor whether or not the view is pressed.
            canvas.drawCircle(cx, cy, Math.min(fillRadius, radius), paint);
        }
    }
}
