/*
 * Error callback for WriteBrandCommentActivity's requests: any Volley failure, whatever its cause,
 * shows the short network-error toast and leaves the activity open.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class BrandCommentRequestErrorHandler implements Response.ErrorListener {
    final WriteBrandCommentActivity activity;

    BrandCommentRequestErrorHandler(WriteBrandCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
