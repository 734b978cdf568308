/*
 * On any Volley request error, asks the ChatManager passed in at construction to set up its
 * EaseUser provider again; the error itself is ignored.
 */
package com.dorraro.dajia;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReloadOnErrorListener implements Response.ErrorListener {
    final ChatManager chatManager;

    ReloadOnErrorListener(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        chatManager.setupEaseUserProvider();
    }
}
