/*
 * Handles the merchant lookup for ChatActivity. With code 10000 and a non-empty merchant_url, it
 * makes "进店" open that URL. An empty URL hides the menu. Any other code leaves the menu as set,
 * with no click listener.
 */
package com.dorraro.dajia.view.chat;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;

import org.json.JSONObject;

class MerchantResponseListener implements Response.Listener<JSONObject> {
    final ChatActivity activity;

    MerchantResponseListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        final int code = JsonUtils.getInt(response, "code");

        if (code == 10000) {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            String url = JsonUtils.getString(data, "merchant_url");
            if (TextUtils.isEmpty(url)) {
                activity.hideMenuText();
                return;
            }

            activity.setMenuText("进店", new MerchantUrlClickListener(this, url));
        }
    }
}
