/*
 * Shows a short network error toast by resource id whenever a Volley request fails; the stored
 * share view is never read.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareFetchErrorListener implements Response.ErrorListener {
    final BigPicShareView shareView;

    ShareFetchErrorListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
