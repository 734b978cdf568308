/*
 * Receives failures of the existence request for a ProductCommentDetailActivity and ignores them,
 * so commented keeps its previous value.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductCommentExistErrorListener implements Response.ErrorListener{
    final ProductCommentDetailActivity activity;

    ProductCommentExistErrorListener(ProductCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
