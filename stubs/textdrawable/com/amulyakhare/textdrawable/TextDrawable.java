package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for amulyakhare's TextDrawable (not served here): a rounded rectangle filled with a
 * colour, with an optional border in a darker shade of that colour, and a line of text centred
 * in it. Made through builder().beginConfig() … endConfig().buildRoundRect(text, color, radius).
 */
public class TextDrawable extends Drawable {
    private final String text;
    private final int width;
    private final int height;
    private final int radius;
    private final int borderThickness;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The text paint keeps Android's default typeface, while the library's builder defaults to
     * sans-serif-light unless another font is set.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color, int radius) {
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        this.radius = radius;
        this.borderThickness = builder.borderThickness;
        fillPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        borderPaint.setColor(darkerShade(color));
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A font size left at -1 keeps the Paint's default text size in this stub, while the
        // library's TextDrawable then sizes the text to half the smaller of its width and height,
        // taking the bounds' sides where those are unset.
        if (builder.fontSize > 0) {
            textPaint.setTextSize(builder.fontSize);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int darkerShade(int color) {
        return Color.rgb((int) (0.9f * Color.red(color)), (int) (0.9f * Color.green(color)),
                (int) (0.9f * Color.blue(color)));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (borderThickness > 0) {
            RectF inner = new RectF(rect);
            inner.inset(borderThickness / 2f, borderThickness / 2f);
            canvas.drawRoundRect(inner, radius, radius, borderPaint);
        }
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Size, text colour, border and font size of the drawable, then its shape, text and colour.
     */
    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int textColor = Color.WHITE;
        private int borderThickness;
        private int fontSize = -1;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
