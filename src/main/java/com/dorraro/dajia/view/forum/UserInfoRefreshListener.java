/*
 * On a reply with code 10000, reloads the cached login data through LoginDataManager; any other
 * code is ignored without a message.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.me.LoginDataManager;

import org.json.JSONObject;

class UserInfoRefreshListener implements Response.Listener<JSONObject> {
    final ForumDetailActivity activity;

    UserInfoRefreshListener(ForumDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            LoginDataManager.getInstance().loadLoginData();
        }
    }
}
