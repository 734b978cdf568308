package com.dorraro.dajia.view.chat;

import android.content.Intent;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.ai;

class ConversationClickListener implements ai.a_2 {
    final ChatConversitionActivity activity;

    ConversationClickListener(ChatConversitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(EMConversation emConversation) {
        // go to chat class

        Intent intent = new Intent("com.dorraro.dajia.action.chat");

        // The conversation user name becomes the "userId" extra that the chat screen reads.
        intent.putExtra("userId", emConversation.getUserName());
        activity.startActivity(intent);
    }
}
