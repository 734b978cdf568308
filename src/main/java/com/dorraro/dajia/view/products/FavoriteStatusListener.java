/*
 * Handles the comment-exists response for the product detail screen and stores the result in the
 * activity's commented flag, which openWriteComment reads before allowing a new comment.
 */
package com.dorraro.dajia.view.products;

import static com.dorraro.dajia.JsonUtils.getInt;
import static com.dorraro.dajia.JsonUtils.getJsonObject;
import static com.dorraro.dajia.JsonUtils.getString;

import com.android.volley.Response;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FavoriteStatusListener implements Response.Listener<JSONObject> {
    final ProductDetailActivity activity;

    FavoriteStatusListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        final int code = getInt(response, "code");
        // Any code other than 10000 shows the server message as a toast and leaves the flag
        // untouched.
        if (code != 10000) {
            final String shortMsg = getString(response, "msg");
            ToastUtil.getInstance().showShort(shortMsg);
        } else {
            final JSONObject data = getJsonObject(response, "data");
            // Only an exist value of exactly 1 counts as commented; 0 or any other number gives
            // false.
            final boolean commented = getInt(data, "exist") == 1;
            activity.commented = commented;
        }
    }
}
