package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Weibo SDK's WeiboParameters (not served here): the app key and the named
 * values of a Weibo request, text or picture.
 */
public class WeiboParameters {
    private final String appKey;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Bitmap value) {
        params.put(key, value);
    }
}
