/*
 * Handles a failed brand-list request for its BrandListLoader: it marks the list fragment as
 * failed, ends the refresh indicator and shows a short network-error toast.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class BrandListErrorListener implements Response.ErrorListener {

    final BrandListLoader owner;

    BrandListErrorListener(BrandListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.fragment.showLoadFailed();
        owner.fragment.finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
