package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed check is ignored, so commented keeps its earlier value.
 */
class CommentCheckErrorListener implements Response.ErrorListener {

    final ProductDetailActivity2 activity;

    CommentCheckErrorListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
