package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Hyphenate's EMChatManager (not served here): the conversations of a chat client
 * with no server. No message arrives on its own, so there are no conversations and no unread
 * messages until a test's own call to receiveMessageForTest adds some.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * The conversations are kept in memory only, so they are all loaded already.
     */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * The conversation with the user, or null when none is held.
     */
    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * For tests only: an unread message from the user arrives, in that user's conversation, and
     * the message listeners hear of it.
     */
    public void receiveMessageForTest(String from) {
        EMMessage message = new EMMessage();
        EMConversation conversation = conversations.get(from);
        if (conversation == null) {
            conversation = new EMConversation(from);
            conversations.put(from, conversation);
        }
        conversation.addReceived(message);
        for (EMMessageListener listener : new ArrayList<EMMessageListener>(listeners)) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }
}
