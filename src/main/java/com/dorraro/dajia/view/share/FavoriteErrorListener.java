/*
 * Volley error callback for the favorite request: any failure shows a short network-error toast
 * and leaves the favorite button and isFavorite flag untouched.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FavoriteErrorListener implements ErrorListener {
    final ShareDetailActivity activity;

    FavoriteErrorListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
