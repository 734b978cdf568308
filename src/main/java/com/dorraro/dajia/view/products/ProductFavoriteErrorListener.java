/*
 * Receives failures of the comment-exists check for ProductDetailActivity2; nothing is changed, so
 * its commented flag keeps its prior value.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductFavoriteErrorListener implements Response.ErrorListener {
    final ProductDetailActivity2 activity;

    ProductFavoriteErrorListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
