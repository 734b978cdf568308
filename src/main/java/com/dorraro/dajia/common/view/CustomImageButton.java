package com.dorraro.dajia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton that draws a line of text centred over its image; colour and size (px) of the text
 * can be set.
 */
public class CustomImageButton extends ImageButton {

	/**
	 * Never null, because drawText uses it on every draw.
	 */
	private String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomImageButton(Context context) {
		super(context);
		init();
	}

	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xff000000);
		// Defaults to 14 sp, e.g. 42 px at scaledDensity 3. setTextSize later takes pixels, not
		// sp.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * A null text draws nothing.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	public void setColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline is moved down by half the text's ascent and descent, so the text sits in
		// the vertical middle.
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		// x is the horizontal centre because the paint aligns CENTER.
		canvas.drawText(text, getWidth() / 2f, y, textPaint);
	}
}
