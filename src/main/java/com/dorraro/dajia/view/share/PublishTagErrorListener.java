/*
 * Volley error callback for a tag request on the publish screen that ignores failures and leaves
 * the activity unchanged.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishTagErrorListener implements Response.ErrorListener {
	final PublishShareActivity activity;

	PublishTagErrorListener(PublishShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}	
}
