package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.me.LoginDataManager;

import org.json.JSONObject;

/**
 * After the message that opened the article is marked read, reloads the login data so the
 * unread count is up to date.
 */
class MessageReadListener implements Response.Listener<JSONObject> {

    final PicTextArticleDetailActivity activity;

    MessageReadListener(PicTextArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") == 10000) {
            LoginDataManager.getInstance().loadLoginData();
        }
    }
}
