/*
 * Receives failures of the comment-exists check; nothing happens, so the activity's commented flag
 * keeps its previous value.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoriteStatusErrorListener implements Response.ErrorListener {
    final ProductDetailActivity activity;

    FavoriteStatusErrorListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
