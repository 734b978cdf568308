/*
 * Error callback for TagDetailActivity that clears isRefreshing, shows a network error toast and
 * calls reloadData.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class TagDetailRetryErrorListener implements Response.ErrorListener {
    final TagDetailActivity activity;

    TagDetailRetryErrorListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // isRefreshing is cleared first, so TagDetailScrollListener may request again.
        this.activity.isRefreshing = false;
        ToastUtil.getInstance().showShort(R.string.network_error);
        // Each failure reloads again, with no limit in this code.
        this.activity.reloadData();
    }
}
