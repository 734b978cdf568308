/*
 * Volley error callback for MeShareActivity requests that ignores every failure; the stored
 * activity is never read.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoopErrorListener implements Response.ErrorListener {
	final MeShareActivity activity;

	NoopErrorListener(MeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}	
}
