/*
 * Error callback for loadProperties; its empty body leaves the header with its initial placeholder
 * values when the request fails.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PropertiesErrorListener implements Response.ErrorListener {
    final ProductDetailFragment fragment;

    PropertiesErrorListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
