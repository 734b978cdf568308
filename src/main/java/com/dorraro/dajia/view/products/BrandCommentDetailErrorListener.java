/*
 * Error callback for BrandCommentDetailActivity's requests; onErrorResponse ignores the error, so
 * a failed request leaves the screen as it was, with no message.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrandCommentDetailErrorListener implements Response.ErrorListener {
    final BrandCommentDetailActivity activity;

    BrandCommentDetailErrorListener(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
