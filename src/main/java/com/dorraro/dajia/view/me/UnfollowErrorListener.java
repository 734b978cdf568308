/*
 * Handles a failed addFollow request from a user row's follow button by toasting a network error;
 * the Fan's following flag and the button are left as they were.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UnfollowErrorListener implements Response.ErrorListener {
	
	final FunsClickListener owner;
	
	UnfollowErrorListener(FunsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(owner.owner.context.getString(R.string.network_error));
	}

}
