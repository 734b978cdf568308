/*
 * Volley error callback for the home page deal list: it shows a network-error toast, then puts
 * callbacks.fragment.listFragment into its failed state and ends its refresh.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ZhidemaiErrorListener implements ErrorListener {
    final ZhidemaiListCallbacks callbacks;

    ZhidemaiErrorListener(final ZhidemaiListCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        callbacks.fragment.listFragment.showLoadFailed();
        callbacks.fragment.listFragment.finishRefresh();
    }
}
