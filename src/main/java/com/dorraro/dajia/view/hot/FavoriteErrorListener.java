/*
 * Volley error callback for a comment like request that shows the network_error toast and leaves
 * the like count and selection unchanged.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FavoriteErrorListener implements Response.ErrorListener{

    FavoriteErrorListener(FavoriteClickListener click){
        this.click = click;
    }

    final FavoriteClickListener click;

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
