/*
 * On a failed pull-to-refresh request, shows the network error toast and ends the list fragment's
 * refresh state. Items already shown and the page counter stay as they were.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * 下拉刷新失败
 * 
 */
class FavoriteRefreshErrorListener implements Response.ErrorListener {
    final FavoriteListCallback parent;

    FavoriteRefreshErrorListener(final FavoriteListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        parent.callback.activity.listFragment.finishRefresh();
        parent.callback.activity.listFragment.finishRefresh();
    }
}
