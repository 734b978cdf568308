package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Error handler for the FunsActivity refresh request. It runs the same three steps as the
 * load-more handler: hide loading, finish refresh, show the network error toast.
 */
class FunsRefreshErrorListener implements Response.ErrorListener {
	final FunsActivity activity;

	FunsRefreshErrorListener(final FunsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError vo) {
		activity.hideLoading();
		activity.getListFragment().finishRefresh();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
