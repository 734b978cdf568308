/*
 * Volley error listener whose callback is empty, so request failures given to it produce no
 * message and no broadcast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener2 implements Response.ErrorListener {
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
