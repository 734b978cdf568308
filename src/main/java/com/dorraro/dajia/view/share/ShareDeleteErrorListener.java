/*
 * Shows a short network error toast, with its text read through the share view's context, whenever
 * a Volley request fails; the error detail is not used.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareDeleteErrorListener implements Response.ErrorListener {
    final BigPicShareView shareView;

    ShareDeleteErrorListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(this.shareView.context.getString(R.string.network_error));
    }
}
