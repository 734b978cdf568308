/*
 * Error listener for WriteBrandCommentActivity: every Volley error is reduced to the same short
 * network-error toast, with no retry, and the screen stays where it is.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class BrandCommentRequestErrorListener implements Response.ErrorListener {
    final WriteBrandCommentActivity activity;

    BrandCommentRequestErrorListener(WriteBrandCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
