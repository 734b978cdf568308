/*
 * Login callback that, once the user is logged in, opens the chat conversation screen from the
 * held BuyFragment through an implicit intent action.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;

import com.dorraro.dajia.bean.UserSession;

class ChatConversationOpener implements UserSession.LoginCallback {
    final BuyFragment activity;

    ChatConversationOpener(BuyFragment ctx) {
        this.activity = ctx;
    }

    @Override
    public void onLoggedIn() {
        activity.startActivity(new Intent("com.dorraro.dajia.action.chat_conversition"));

    }
}
