package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Umeng social SDK's WBCallbackActivity (not served here), the base of the app's
 * WBShareActivity that takes Weibo's answer to a share. No share reaches Weibo from here, so
 * there is never an answer to take: the activity closes at once.
 */
public class WBCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
