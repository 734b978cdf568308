/*
 * Handles the reply to the check for an earlier comment. A code other than 10000 shows the
 * server's msg as a toast; otherwise the data object's exist field decides the activity's
 * commented flag, and only a value of 1 sets it true.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * Records whether the current user has already commented on the product of the detail page.
 */
class CommentCheckListener implements Response.Listener<JSONObject> {

    /**
     * The page that made the request; the result is written into it.
     */
    final ProductDetailActivity2 activity;

    CommentCheckListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
        } else {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            activity.commented = JsonUtils.getInt(data, "exist") == 1;
        }
    }
}
