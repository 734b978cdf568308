/*
 * On a failed load-more request for FunsActivity, hides the loading indicator, ends the list
 * fragment's refresh state and shows the network error toast.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FunsLoadMoreErrorListener  implements Response.ErrorListener {
    final FunsActivity activity;

    FunsLoadMoreErrorListener(final FunsActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onErrorResponse(VolleyError vo) {
		activity.hideLoading();
		activity.getListFragment().finishRefresh();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
