/*
 * When the pay request fails in Volley, only a long toast is shown; unlike PayResponseListener's
 * failure paths, nothing is sent back to the web page.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.view.ToastUtil;

class PayErrorListener implements Response.ErrorListener {
    final WebMessageHandler owner;

    PayErrorListener(WebMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showLong("pay error !!!");
    }
}
