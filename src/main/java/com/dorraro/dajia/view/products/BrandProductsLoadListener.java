/*
 * Fills the sort options of BrandProductsActivity's filter fragment from a successful response.
 * The response is parsed with parseBrandFilter rather than the with-all variant used for brand
 * lists, and a non-10000 code shows the server message as a toast instead.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandProductsLoadListener implements Listener<JSONObject> {
    final BrandProductsActivity activity;

    BrandProductsLoadListener(BrandProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            activity.filterFragment.setupSorts(ResponseParser.parseBrandFilter(response));
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
