/*
 * On a failed network request, hides the NewFunsActivity loading indicator, ends its list's
 * refresh state and shows the network error toast.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FunsErrorListener implements Response.ErrorListener {
    final NewFunsActivity owner;

    FunsErrorListener(NewFunsActivity activity) {
        super();
        this.owner = activity;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not read, so every kind of failure gets the same three steps.
        this.owner.hideLoading();
        this.owner.getListFragment().finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
