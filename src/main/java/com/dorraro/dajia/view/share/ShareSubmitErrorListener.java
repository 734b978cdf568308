package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Any network failure while submitting shows a generic network error toast.
 */
class ShareSubmitErrorListener implements Response.ErrorListener {
    final BigPicShareView shareView;

    ShareSubmitErrorListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
