/*
 * Handles a failed load-more request in ShareSearchResActivity: it clears isLoadingMore so
 * ShareSearchScrollListener can start another load, then shows a network-error toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareSearchErrorListener implements Response.ErrorListener {

    final ShareSearchResActivity activity;

    ShareSearchErrorListener(ShareSearchResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isLoadingMore = false;
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
