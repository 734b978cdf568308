/*
 * Error handler that only toasts a network error using the activity's strings, exactly like
 * UserCenterErrorListener; the activity's fields and views are left as they were.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UserCenterRefreshErrorListener implements Response.ErrorListener {
	
	final UserCenterActivity activity;
	
	UserCenterRefreshErrorListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(activity.getString(R.string.network_error));
	}
}
