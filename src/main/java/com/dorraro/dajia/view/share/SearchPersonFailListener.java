/*
 * Volley error callback for the person search, with the same steps as SearchPersonErrorListener.
 * It hides loading, ends the list refresh and shows a network-error toast; the VolleyError is not
 * read.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class SearchPersonFailListener implements Response.ErrorListener {
    final SearchResPersonActivity activity;

    SearchPersonFailListener(SearchResPersonActivity searchResPersonActivity) {
        this.activity = searchResPersonActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.hideLoading();
        // Refresh is ended here too, so a failed request never leaves the pull-to-refresh pending.
        this.activity.getListFragment().finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
