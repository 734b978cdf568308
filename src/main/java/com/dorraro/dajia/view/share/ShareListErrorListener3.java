/*
 * Error callback for ShareListFragment5's list requests; a network failure only shows a short
 * toast, leaving the list, footer and page counter unchanged.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareListErrorListener3 implements Response.ErrorListener {
    final ShareListFragment5 fragment;

    ShareListErrorListener3(ShareListFragment5 shareListFragment5) {
        this.fragment = shareListFragment5;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
