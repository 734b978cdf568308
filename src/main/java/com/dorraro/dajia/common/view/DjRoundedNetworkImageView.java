/*
 * Clips the inherited network image to a rounded rectangle that fills the whole view. The corner
 * radius starts at 4 dp from init and can be replaced through setRadius; the clip path is rebuilt
 * on every draw.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Network image drawn with rounded corners; the corner radius is in pixels, 0 draws square
 * corners.
 */
public class DjRoundedNetworkImageView extends DjNetworkImageView {

	private int radius;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public DjRoundedNetworkImageView(Context context) {
		super(context);
		init();
	}

	public DjRoundedNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DjRoundedNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Default corner of 4 dp.
		radius = (int) (4 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Takes a value in pixels, not dp, and then redraws so the new corner shows at once.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A zero or negative radius skips the clip entirely, and the image is drawn as GridView's
		// parent class draws it.
		if (radius <= 0) {
			super.onDraw(canvas);
			return;
		}
		// The bounds are taken from the current size on each draw, so a resized view needs no
		// extra hook.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
