/*
 * Volley error callback for a HotListLoader request: it toasts the network error, then ends the
 * refresh of loader.fragment.strategyList and switches it to its load-failed state.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class HotLoadErrorListener implements ErrorListener {
    final HotListLoader loader;

    HotLoadErrorListener(final HotListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        loader.fragment.strategyList.finishRefresh();
        loader.fragment.strategyList.showLoadFailed();
    }
}
