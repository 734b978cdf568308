package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.me.LoginDataManager;

import org.json.JSONObject;

/**
 * Volley success listener that makes the login data manager reload its login data when the server
 * replies with code 10000. Any other code is ignored, with no message to the user.
 */
class RefreshOnSuccessListener implements Response.Listener<JSONObject> {

    final PicTextArticleDetailActivity activity;

    RefreshOnSuccessListener(PicTextArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int code = JsonUtils.getInt(jsonObject,
                "code");

        if (code == 10000) {
            // Runs only on success, so failed replies leave the cached login data unchanged.
            LoginDataManager.getInstance().loadLoginData();
        }
    }
}
