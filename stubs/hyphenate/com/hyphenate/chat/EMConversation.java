package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's EMConversation (not served here): the conversation with one peer, and
 * how many of its messages are unread.
 */
public class EMConversation {
    private final String userName;
    private int unreadMsgCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    void addReceived(EMMessage message) {
        unreadMsgCount++;
    }
}
