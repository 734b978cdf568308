/*
 * Volley NetworkImageView that loads through DjService's shared image loader. Each time a non-null
 * bitmap arrives, it sets its layout height to its current width so the image shows square. A null
 * bitmap, or a view without layout params, passes straight to the parent class unchanged.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;

public class SquareNetworkImageView extends NetworkImageView {
	public SquareNetworkImageView(Context context) {
		super(context);
	}

	public SquareNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		super.setImageUrl(url, DjService.getImageLoader());
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm == null) {
			super.setImageBitmap(bm);
		} else {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params == null) {
				super.setImageBitmap(bm);
			} else {
				// Uses the width at this moment: a 300 px wide view gets height 300, but before
				// the first layout pass getWidth() is 0, so the height becomes 0.
				params.height = getWidth();
				super.setImageBitmap(bm);
			}
		}
	}
}
