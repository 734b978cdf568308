package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's EMOptions (not served here): the chat client's settings; the app keeps
 * the defaults.
 */
public class EMOptions {
}
