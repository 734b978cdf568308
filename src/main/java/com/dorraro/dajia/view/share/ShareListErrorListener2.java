/*
 * Volley error callback for ShareListFragment3. It shows a network-error toast, switches the
 * fragment to its load-failed state and ends its pull-to-refresh.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareListErrorListener2 implements Response.ErrorListener {
    final ShareListFragment3 fragment;

    ShareListErrorListener2(ShareListFragment3 shareListFragment3) {
        this.fragment = shareListFragment3;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        this.fragment.showLoadFailed();
        // Finishing the refresh after a failure lets the user pull again.
        this.fragment.finishRefresh();
    }
}
