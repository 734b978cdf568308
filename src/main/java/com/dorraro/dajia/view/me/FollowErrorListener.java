/*
 * Failure callback for a follow request from the user center. It only shows the network error
 * string and leaves the follow button state unchanged.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FollowErrorListener implements Response.ErrorListener {

	FollowErrorListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(owner.getString(R.string.network_error));
	}
}
