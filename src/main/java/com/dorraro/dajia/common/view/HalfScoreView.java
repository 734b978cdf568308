package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorraro.dajia.R;

/**
 * Five stars showing a score out of 10 in half-star steps: each 2 points fill a star, a remainder
 * of 1 or more a half star. For example 7.4 gives three stars and a half.
 */
public class HalfScoreView extends LinearLayout {

	private static final int MAX_STARS = 5;

	public HalfScoreView(Context context) {
		super(context);
		init();
	}

	public HalfScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		int margin = getStarMargin();
		for (int i = 0; i < MAX_STARS; i++) {
			ImageView star = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				params.leftMargin = margin;
			}
			addView(star, params);
		}
		// Every star starts with the off image until a score is set.
		setScore(0);
	}

	/**
	 * Scores outside 0 to 10 show no stars or all five.
	 */
	public void setScore(double score) {
		// The cast drops the fraction: 7.4 and 7.9 both give 7 halves, so 3 full stars and a half.
		int halves = (int) score;
		if (halves < 0) halves = 0;
		if (halves > MAX_STARS * 2) halves = MAX_STARS * 2;
		int full = halves / 2;
		boolean half = halves % 2 == 1;
		for (int i = 0; i < MAX_STARS; i++) {
			// The cast holds only while the children are exactly the five ImageViews added in
			// init, in that order.
			ImageView star = (ImageView) getChildAt(i);
			if (i < full) {
				star.setImageResource(getStarOnRes());
			} else if (i == full && half) {
				star.setImageResource(getStarHalfRes());
			} else {
				star.setImageResource(getStarOffRes());
			}
		}
	}

	protected int getStarOnRes() {
		return R.drawable.star_shine;
	}

	protected int getStarHalfRes() {
		return R.drawable.halfstar;
	}

	protected int getStarOffRes() {
		return R.drawable.star_off;
	}

	protected int getStarMargin() {
		// 2 dp in pixels, for example 6 px at density 3.
		return (int) (2 * getResources().getDisplayMetrics().density);
	}
}
