/*
 * Receives failures of the comment-count request for a ProductCommentDetailActivity and ignores
 * them, so the rating buttons keep their previous labels.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductCommentCountErrorListener implements Response.ErrorListener {
    final ProductCommentDetailActivity activity;

    ProductCommentCountErrorListener(ProductCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
