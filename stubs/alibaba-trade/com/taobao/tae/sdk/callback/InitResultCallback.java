package com.taobao.tae.sdk.callback;

/**
 * Stand-in for the Taobao TAE SDK's InitResultCallback (not served here): the result of
 * initializing the Alibaba trade SDK.
 */
public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
