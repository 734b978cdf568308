/*
 * Volley error callback for an unlike request; it shows a short network-error toast and sends
 * nothing back to the web page.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ForumLikeFallbackErrorListener implements Response.ErrorListener {
    final JsApiDispatcher task;
    ForumLikeFallbackErrorListener(JsApiDispatcher task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
