/*
 * When the user lookup before a chat fails, the chat screen for userId is opened anyway, so an
 * error does not block the conversation.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChatErrorListener implements Response.ErrorListener {
    final WebMessageHandler owner;
    final String userId;

    ChatErrorListener(WebMessageHandler owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Same action and extra as ChatResponseListener uses.
        Intent intent = new Intent("com.dorraro.dajia.action.chat");
        intent.putExtra("userId", userId);
        owner.bridge.activity.startActivity(intent);
    }
}
