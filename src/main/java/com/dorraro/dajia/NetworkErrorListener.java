/*
 * Handles any Volley request error by showing a short network-error toast and dismissing the
 * shared loading popup, without inspecting the error.
 */
package com.dorraro.dajia;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.view.ToastUtil;

public class NetworkErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        LoadingPopup.getInstance().dismiss();
    }
}
