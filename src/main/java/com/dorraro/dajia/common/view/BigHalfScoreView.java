/*
 * Overrides HalfScoreView's resource hooks to supply the big star drawables and a star margin of 4
 * dp.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorraro.dajia.R;

/**
 * The large form of {@link HalfScoreView}, for the brand header.
 */
public class BigHalfScoreView extends HalfScoreView {

	public BigHalfScoreView(Context context) {
		super(context);
	}

	public BigHalfScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getStarOnRes() {
		return R.drawable.big_star_shine;
	}

	@Override
	protected int getStarHalfRes() {
		return R.drawable.big_star_half;
	}

	@Override
	protected int getStarOffRes() {
		return R.drawable.big_star_off;
	}

	@Override
	protected int getStarMargin() {
		// Converts 4 dp to pixels. At density 2.0 this gives 8 px; at 1.5 it gives 6, because the
		// cast truncates any fraction.
		return (int) (4 * getResources().getDisplayMetrics().density);
	}
}
