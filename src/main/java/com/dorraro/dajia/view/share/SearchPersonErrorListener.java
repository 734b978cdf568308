/*
 * Volley error callback for the person search. It hides the activity's loading state, ends the
 * list fragment's pull-to-refresh, and shows a network-error toast, whatever the error was.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class SearchPersonErrorListener implements Response.ErrorListener {
    final SearchResPersonActivity activity;

    SearchPersonErrorListener(SearchResPersonActivity searchResPersonActivity) {
        this.activity = searchResPersonActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.hideLoading();
        // Refresh is finished even on failure, so the list is not left in its refreshing state.
        this.activity.getListFragment().finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
