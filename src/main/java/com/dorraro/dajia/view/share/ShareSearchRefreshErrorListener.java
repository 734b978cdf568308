/*
 * Handles a failed refresh in ShareSearchResActivity: it shows the load-failed state, clears
 * isLoadingMore so scrolling may trigger a load again, and shows a network-error toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareSearchRefreshErrorListener implements Response.ErrorListener {

    final ShareSearchResActivity activity;

    ShareSearchRefreshErrorListener(ShareSearchResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoadFailed();
        activity.isLoadingMore = false;
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
