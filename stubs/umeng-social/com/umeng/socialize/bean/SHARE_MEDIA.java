package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social SDK's SHARE_MEDIA (not served here): the platforms the app shares to
 * and signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
