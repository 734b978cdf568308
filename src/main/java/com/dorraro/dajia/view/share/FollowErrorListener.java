/*
 * Volley error callback for the follow request: it only shows a network-error toast and leaves the
 * follow button and the following flag unchanged.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FollowErrorListener implements Response.ErrorListener {
	final MeShareActivity activity;

	FollowErrorListener(MeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(activity.activityContext.getString(R.string.network_error));
	}	
}
