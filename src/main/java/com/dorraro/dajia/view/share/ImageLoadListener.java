/*
 * Receives a Volley image load for MarkPictureActivity. It stores the bitmap as the activity's
 * originalBitmap and shows it in pictureView. Load errors are ignored.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {
	final MarkPictureActivity activity;

	ImageLoadListener(MarkPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	/**
	 * Volley can call this at once with a null bitmap before the load completes. In that case
	 * originalBitmap is null until the second call arrives.
	 */
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		activity.originalBitmap = response.getBitmap();
		activity.pictureView.setImageBitmap(activity.originalBitmap);
	}
}
