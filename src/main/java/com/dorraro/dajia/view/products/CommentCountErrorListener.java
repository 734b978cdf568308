/*
 * Receives failures of the comment count request; the body is empty, so the count shown on the
 * detail screen stays as it was.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentCountErrorListener implements Response.ErrorListener {
    final ProductDetailActivity activity;

    CommentCountErrorListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
