/*
 * Error callback for the brand category request sent by FilterRightBrandClickListener; a failed
 * request is ignored, and the category list stays as it was.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class BrandDetailErrorListener implements ErrorListener {
    final FilterRightBrandClickListener owner;

    BrandDetailErrorListener(FilterRightBrandClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
