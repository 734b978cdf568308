/*
 * Volley error callback paired with CommentListListener; its handler takes no action, so the
 * comment section keeps what it last showed.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener {
    final BrandDetailActivity activity;

    CommentErrorListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
