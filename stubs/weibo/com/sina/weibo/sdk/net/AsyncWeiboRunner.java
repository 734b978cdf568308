package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's AsyncWeiboRunner (not served here). Weibo's open API can't be
 * reached from here, so every request fails: the listener gets a WeiboException, later on the
 * main thread.
 */
public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    /**
     * The SDK sends the request; this sends nothing.
     */
    public void requestAsync(final String url, WeiboParameters params, String httpMethod,
                             final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException(url + " can't be reached"));
            }
        });
    }
}
