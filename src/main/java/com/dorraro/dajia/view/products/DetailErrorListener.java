/*
 * Error callback for loadDetail requests; its empty body leaves the screen unchanged on failure,
 * with no toast or retry.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailErrorListener implements Response.ErrorListener {
    final ProductDetailFragment fragment;

    DetailErrorListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
