/*
 * Draws one text label on a translucent rounded rectangle at a given origin. Sizes are converted
 * from dp in the private constructor. The public one sets the shared paint's text size and
 * measures the width. draw recolours that paint for the background, then the text.
 */
package com.dorraro.dajia.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dorraro.dajia.ScreenUtils;

public class LabelDrawer {

    private Paint paint;
    private float textSize;
    private int textColor;
    private int backgroundColor;
    /**
     * Text width plus padding; because draw centres the text, half the padding falls on each side.
     */
    private float width;
    private float height;
    private String text;
    private float padding;
    private float cornerRadius;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public LabelDrawer(Context context, Paint paint, String text) {
        this(context);
        this.text = text;
        this.paint = paint;
        // The Paint is shared, so this mutates it for every user; labels built with the same
        // context set the same size.
        this.paint.setTextSize(textSize);
        this.width = this.paint.measureText(text) + padding;
    }

    private LabelDrawer(Context context) {
        cornerRadius = ScreenUtils.dpToPx(4, context);
        textSize = ScreenUtils.dpToPx(13, context);
        height = ScreenUtils.dpToPx(23, context);
        backgroundColor = Color.parseColor("#99000000");
        textColor = 0xffffffff;
        padding = ScreenUtils.dpToPx(15, context);
    }

    public void draw(Canvas canvas, float startX, float startY) {
        paint.setColor(backgroundColor);
        RectF bounds = new RectF(startX, startY, width + startX, height + startY);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        // Fills the area between the top-left arc and the corner point, making that corner square
        // while the other three stay rounded.
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(startX + cornerRadius * 2, startY);
        bounds = new RectF(startX, startY, startX + cornerRadius * 2, startY + cornerRadius * 2);
        path.addArc(bounds, 180, 90);
        path.lineTo(startX, startY);
        canvas.drawPath(path, paint);

        int drawStartX = (int) (width / 2 - paint.measureText(text) / 2);
        // ascent is negative, so subtracting half of ascent plus descent puts the baseline where
        // the glyphs sit vertically centred.
        int drawStartY = (int) (height / 2 - (paint.descent() + paint.ascent()) / 2);

        paint.setColor(textColor);
        canvas.drawText(text, drawStartX + startX, drawStartY + startY, paint);
    }
}
