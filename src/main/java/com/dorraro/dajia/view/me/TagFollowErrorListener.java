/*
 * Reports a failed tag follow or unfollow request with a network-error toast; amount and the
 * button look are left unchanged, so the row keeps its state from before the tap.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class TagFollowErrorListener implements Response.ErrorListener {
	
	final TagClickListener owner;
	
	TagFollowErrorListener(TagClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
