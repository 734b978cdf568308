package com.hyphenate;

/**
 * Stand-in for Hyphenate's EMCallBack (not served here): the result of a chat client call.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
