/*
 * Accepts login request errors and does nothing with them, so a failed login leaves the screen
 * unchanged.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
	final WebActivity activity;
	LoginErrorListener(final WebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
