package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.view.ToastUtil;

class ThirdLoginErrorHandler implements Response.ErrorListener {

	/**
	 * Error path for the third-party login request. It drops the third-party authorization, clears the
	 * loading popup, then reports a network error.
	 */
	ThirdLoginErrorHandler(RegisterActivity owner) {
		this.owner = owner;
	}

	private final RegisterActivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {
		SocialShareManager.init(owner.activityContext).deleteOauth(owner);
		LoadingPopup.getInstance().dismiss();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
