/*
 * Handles the reply to the user lookup that WebMessageHandler sends before opening a chat: a
 * successful reply's users are cached, then the chat screen for userId is opened.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;

import org.json.JSONObject;

class ChatResponseListener implements Response.Listener<JSONObject> {
    final WebMessageHandler owner;
    final String userId;

    ChatResponseListener(WebMessageHandler owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Only code 10000 caches the returned users; both branches then start the same chat
        // intent, so the screen opens whatever the code.
        if (JsonUtils.getInt(response, "code") == 10000) {
            ResponseParser.cacheUsers(response);

            Intent intent = new Intent("com.dorraro.dajia.action.chat");
            intent.putExtra("userId", userId);
            owner.bridge.activity.startActivity(intent);

        } else {

            Intent intent = new Intent("com.dorraro.dajia.action.chat");
            intent.putExtra("userId", userId);
            owner.bridge.activity.startActivity(intent);
        }
    }
}
