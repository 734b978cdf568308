/*
 * Clips the image drawn by DjNetworkImageView to a circle centred in the view, then strokes an
 * optional ring over it. The ring's width and colour are read once from XML in init, and the paint
 * is set up there for stroke drawing.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dorraro.dajia.R;

/**
 * Network image cut to the largest circle that fits the view, with an optional ring around it
 * (border_width, border_color).
 */
public class CircleImageView extends DjNetworkImageView {

	/**
	 * Ring width in pixels, where 0 draws no ring. The colour defaults to opaque black.
	 */
	private int borderWidth = 0;
	private int borderColor = 0xff000000;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
		init(null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.CircleImageView);
			// When an attribute is missing from the XML, the field's default is kept.
			borderWidth = types.getDimensionPixelSize(R.styleable.CircleImageView_border_width, borderWidth);
			borderColor = types.getColor(R.styleable.CircleImageView_border_color, borderColor);
			types.recycle();
		}
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is half the shorter side. For a 100×60 view, cx is 50, cy is 30 and the
		// radius is 30.
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		// Restoring to the saved count removes the clip before the ring is drawn, and it leaves
		// the canvas state as the caller passed it.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
		// The ring is drawn inside the circle's edge.
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// With a radius of 30 and a width of 4, the stroke is centred on 28 and spans 26 to
			// 30.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
