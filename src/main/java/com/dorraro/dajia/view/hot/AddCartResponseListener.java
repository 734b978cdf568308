/*
 * Handles the server reply to an add-to-cart request sent by WebMessageHandler: it toasts the
 * server's msg and, on success, makes the activity's cart-number badge visible.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class AddCartResponseListener implements Response.Listener<JSONObject> {
    final WebMessageHandler owner;

    AddCartResponseListener(WebMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        int returnCode = JsonUtils.getInt(response, "code");
        String msg = JsonUtils.getString(response, "msg");
        ToastUtil.getInstance().showShort(msg);

        // Only code 10000 reveals the badge; the msg toast above is shown on every reply, success
        // or not.
        if (returnCode == 10000) {
            // show cart number
            if (owner.bridge.activity.shopCartNumber.getVisibility() == View.GONE) {
                owner.bridge.activity.shopCartNumber.setVisibility(View.VISIBLE);
            }
        }
    }
}
