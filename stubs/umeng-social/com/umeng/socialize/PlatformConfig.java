package com.umeng.socialize;

/**
 * Stand-in for Umeng social SDK's PlatformConfig (not served here): the app keys of the
 * platforms. No platform can be reached from here, so the keys are not kept.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
