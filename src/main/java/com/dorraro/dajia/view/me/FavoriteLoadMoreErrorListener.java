/*
 * On a failed load-more request, ends the list fragment's refresh state and shows the network
 * error toast. page is left unchanged, so the next loadMore asks for the same page again.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * 加载更多失败
 * 
 */
class FavoriteLoadMoreErrorListener implements Response.ErrorListener {
    final FavoriteListCallback parent;

    FavoriteLoadMoreErrorListener(final FavoriteListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parent.callback.activity.listFragment.finishRefresh();
        parent.callback.activity.listFragment.finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
