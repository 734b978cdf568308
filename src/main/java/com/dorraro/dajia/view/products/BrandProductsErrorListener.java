/*
 * Error callback paired with BrandProductsLoadListener; a failed request only shows the
 * network_error toast, so the filter fragment keeps whatever sort options it already had.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class BrandProductsErrorListener implements ErrorListener {
    final BrandProductsActivity activity;

    BrandProductsErrorListener(BrandProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
