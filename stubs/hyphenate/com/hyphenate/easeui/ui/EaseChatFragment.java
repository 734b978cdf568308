package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * Stand-in for EaseUI's EaseChatFragment (not served here): the chat with one peer ("userId"
 * argument), as a plain support Fragment; with no chat server there is nothing to show. Like
 * EaseUI's, opening it marks that peer's conversation read.
 */
public class EaseChatFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(getArguments().getString("userId"));
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }
}
