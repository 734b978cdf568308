/*
 * Error callback for the brand index request sent after a category is picked; failures are
 * ignored, so the brand list stays unchanged.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CategoryProductsErrorListener implements ErrorListener {
    final FilterRightCategoryClickListener owner;

    CategoryProductsErrorListener(FilterRightCategoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
