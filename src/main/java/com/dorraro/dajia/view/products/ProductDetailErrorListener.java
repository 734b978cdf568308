/*
 * Receives failures of the product detail request; the empty body leaves the placeholder name,
 * description and zero counts on screen.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductDetailErrorListener implements Response.ErrorListener {
    final ProductDetailActivity activity;

    ProductDetailErrorListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
