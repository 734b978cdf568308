/*
 * Copies the exist flag from a successful reply into ProductCommentDetailActivity.commented. A
 * code other than 10000 only toasts the server's msg and leaves the flag alone.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ProductCommentExistListener implements Response.Listener<JSONObject>{

    final ProductCommentDetailActivity activity;

    ProductCommentExistListener(ProductCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String errmsg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(errmsg);
        } else {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            int exist = JsonUtils.getInt(data, "exist");
            // Only an exist value of 1 counts as true; 0 or any other value sets false.
            activity.commented = exist == 1 ? true : false;
        }
    }
}
