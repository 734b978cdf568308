/*
 * Opens the chat screen for a tapped conversation by starting the chat action with the
 * conversation's user name as the "userId" extra, which ChatActivity reads. The held activity
 * serves as the context for the start.
 */
package com.dorraro.dajia.view.chat;

import android.content.Intent;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

class ConversationClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {
    final ChatConversitionActivity activity;

    ConversationClickListener(ChatConversitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClicked(EMConversation emConversation) {
        // go to chat class

        Intent intent = new Intent("com.dorraro.dajia.action.chat");

        intent.putExtra("userId", emConversation.getUserName());
        activity.startActivity(intent);
    }
}
