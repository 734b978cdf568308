/*
 * Volley error callback paired with ArticleListListener for the brand article request; its handler
 * takes no action, so the article section stays as laid out.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleErrorListener implements Response.ErrorListener {
    final BrandDetailActivity activity;

    ArticleErrorListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
