/*
 * Handles the message-count reply for the login data manager by passing the whole JSON object to
 * the unread-count updater when the code is 10000.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;

class UserInfoResponseListener implements Response.Listener<JSONObject> {
    final LoginDataManager owner;

    UserInfoResponseListener(LoginDataManager pWeakReference) {
        this.owner = pWeakReference;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int responseCode = JsonUtils.getInt(jsonObject,
                "code");
        // Other codes are dropped silently.
        if (responseCode == 10000) {
            ResponseParser.updateUnreadCounts(jsonObject);
        }
    }
}
