/*
 * Receives failures of the comment list request; the empty body leaves the comment area as it was,
 * including any preview already drawn.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductCommentsErrorListener implements Response.ErrorListener {
    final ProductDetailActivity activity;

    ProductCommentsErrorListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
