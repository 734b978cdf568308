/*
 * Volley success callback that reads the integer code field of the JSON reply and asks
 * LoginDataManager to load login data again only when it equals 10000.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.me.LoginDataManager;

import org.json.JSONObject;

class DetailRefreshListener implements Listener<JSONObject> {
    final ShareDetailActivity activity;

    DetailRefreshListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any other code is ignored without showing a message.
        if (code == 10000) {
            LoginDataManager.getInstance().loadLoginData();
        }
    }

}
