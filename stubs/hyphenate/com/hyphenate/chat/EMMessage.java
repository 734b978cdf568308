package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's EMMessage (not served here): a chat message. No message arrives
 * except through EMChatManager.receiveMessageForTest.
 */
public class EMMessage {
    EMMessage() {
    }
}
