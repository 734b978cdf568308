/*
 * Reports any failed network request from the story detail screen with a short network-error
 * toast; the error itself is not inspected and no screen state changes.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class DetailErrorListener implements Response.ErrorListener {
	final MJExpDetailActivity activity;
	
	DetailErrorListener(MJExpDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
