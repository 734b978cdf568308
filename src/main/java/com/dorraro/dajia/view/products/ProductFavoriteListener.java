/*
 * Stores the comment-exists result in ProductDetailActivity2's commented flag, or toasts the
 * server message when the code is not 10000, leaving the flag unchanged.
 */
package com.dorraro.dajia.view.products;

import static com.dorraro.dajia.JsonUtils.getInt;
import static com.dorraro.dajia.JsonUtils.getJsonObject;
import static com.dorraro.dajia.JsonUtils.getString;

import com.android.volley.Response;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ProductFavoriteListener implements Response.Listener<JSONObject> {
    final ProductDetailActivity2 activity;

    ProductFavoriteListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        final int code = getInt(response, "code");
        if (code != 10000) {
            final String shortMsg = getString(response, "msg");
            ToastUtil.getInstance().showShort(shortMsg);
        } else {
            final JSONObject data = getJsonObject(response, "data");
            // Only exist equal to 1 gives true; 0, or any other value, gives false.
            activity.commented = getInt(data, "exist") == 1;
        }
    }
}
