/*
 * Volley error callback that shows a short network-error toast. The string is resolved through the
 * context field of the BigPicShareView it was built with, and the VolleyError itself is not shown.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class NetworkErrorListener2 implements Response.ErrorListener {

    final BigPicShareView fragment;

    NetworkErrorListener2(BigPicShareView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(fragment.context.getString(R.string.network_error));
    }
}
