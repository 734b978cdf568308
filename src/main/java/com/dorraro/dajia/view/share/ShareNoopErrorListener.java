/*
 * onErrorResponse is empty, so a failed request using this listener leaves the screen unchanged
 * and shows no toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 不需要作任何处理的错误
 */
class ShareNoopErrorListener implements Response.ErrorListener {

    final ShareDetailFragment fragment;

    ShareNoopErrorListener(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
