/*
 * Handles a failed request the same way FunsErrorListener does. It hides the activity's loading
 * view, ends the list refresh and toasts the network error string.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FunsRefreshErrorListener2 implements Response.ErrorListener {
    final NewFunsActivity owner;

    FunsRefreshErrorListener2(NewFunsActivity activity) {
        super();
        this.owner = activity;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.hideLoading();
        this.owner.getListFragment().finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
