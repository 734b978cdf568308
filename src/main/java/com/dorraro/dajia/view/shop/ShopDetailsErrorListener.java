/*
 * Volley error callback for ShopDetailsActivity requests; it keeps the activity but does nothing
 * with any error, so nothing is shown or retried.
 */
package com.dorraro.dajia.view.shop;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShopDetailsErrorListener implements Response.ErrorListener {
    final ShopDetailsActivity activity;

    ShopDetailsErrorListener(ShopDetailsActivity shopDetailsActivity) {
        this.activity = shopDetailsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
