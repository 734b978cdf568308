/*
 * Volley error callback paired with HotProductListener; its handler takes no action, so the
 * product section keeps its current visibility.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotProductErrorListener implements Response.ErrorListener {
    final BrandDetailActivity activity;

    HotProductErrorListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
