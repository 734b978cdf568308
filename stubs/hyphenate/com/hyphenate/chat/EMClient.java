package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for Hyphenate's EMClient (not served here): the chat client. There is no chat server
 * behind it, so it never signs in: login reports an error. Logout always succeeds, as there is
 * no session to end.
 */
public class EMClient {
    private static final int EMERROR_SERVER_NOT_REACHABLE = 300;
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        // Calls back at once on this thread; the SDK calls back later on another.
        callback.onError(EMERROR_SERVER_NOT_REACHABLE, "no chat server");
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        callback.onSuccess();
    }
}
