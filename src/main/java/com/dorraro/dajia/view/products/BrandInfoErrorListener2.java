/*
 * Volley error callback paired with BrandInfoListener for the brand statistics request; its
 * handler takes no action, so the header keeps its current values.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrandInfoErrorListener2 implements Response.ErrorListener {
    final BrandDetailActivity activity;

    BrandInfoErrorListener2(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
