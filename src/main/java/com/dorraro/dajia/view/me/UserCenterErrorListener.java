/*
 * Error handler for a user-center request that only shows a network-error toast from the
 * activity's strings; no activity field or view is changed, so data already on screen stays
 * visible.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UserCenterErrorListener implements Response.ErrorListener {
	
	final UserCenterActivity activity;
	
	UserCenterErrorListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(activity.getString(R.string.network_error));
	}
}
