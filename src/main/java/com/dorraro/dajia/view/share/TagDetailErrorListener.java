/*
 * Error callback for TagDetailActivity requests: it clears isRefreshing so TagDetailScrollListener
 * can request again, then shows a network error toast. The page number and footer are left
 * unchanged.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class TagDetailErrorListener implements Response.ErrorListener {
    final TagDetailActivity activity;

    TagDetailErrorListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.isRefreshing = false;
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
