/*
 * Volley error callback for a system message request. It takes no action, so failures pass
 * silently.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {

	MessageErrorListener(SystemMsgDetailActivity owner){
		this.owner = owner;
	}

	private final SystemMsgDetailActivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
