package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for Getui's PushManager (com.igexin.sdk, not served here; its push service can't be
 * had). Nothing connects: no alias is bound or unbound and no tags are sent, and no push message
 * ever arrives.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Empty here; Getui's initialize starts its push service.
     */
    public void initialize(Context context) {
    }

    /**
     * Answers false: there is no push service to bind the alias with.
     */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    /**
     * Answers false: there is no push service to unbind the alias from.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }

    public void setTag(Context context, Tag[] tags) {
    }
}
