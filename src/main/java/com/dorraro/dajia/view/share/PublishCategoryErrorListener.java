/*
 * Volley error callback for the category request on the publish screen; failures are ignored, so
 * no chips are added.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishCategoryErrorListener implements Response.ErrorListener {
	final PublishShareActivity activity;

	PublishCategoryErrorListener(PublishShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
