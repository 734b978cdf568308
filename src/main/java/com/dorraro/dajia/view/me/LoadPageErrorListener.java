/*
 * Failure callback for a user-center product page request. It clears refreshing so paging can run
 * again and shows the network error string.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class LoadPageErrorListener implements Response.ErrorListener {

	LoadPageErrorListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.refreshing = false;
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
