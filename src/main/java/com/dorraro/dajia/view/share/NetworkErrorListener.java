/*
 * Volley error callback used with the story detail activity; every request failure shows the
 * generic network error toast, whatever the error.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class NetworkErrorListener implements ErrorListener {
	final MJStoryDetailActivity activity;

	NetworkErrorListener(MJStoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
