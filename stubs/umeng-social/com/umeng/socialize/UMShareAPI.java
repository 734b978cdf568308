package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social SDK's UMShareAPI (not served here): sign-in with a platform and its
 * user profile. No platform can be reached from here, so it never signs in on its own:
 * authorization and profile requests report an error, and no platform counts as authorized.
 * Only a test's own call to authorizeForTest makes a platform answer with the given data.
 * Answers come later on the main thread, as the SDK gives them.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> authorized =
            new HashMap<SHARE_MEDIA, Map<String, String>>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * For tests only: from now on the platform counts as authorized, and authorization and
     * profile requests answer with data.
     */
    public static void authorizeForTest(SHARE_MEDIA platform, Map<String, String> data) {
        authorized.put(platform, data);
    }

    /**
     * The SDK checks a stored token; this counts only platforms given to authorizeForTest.
     */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.containsKey(platform);
    }

    /**
     * The SDK opens the platform's sign-in; this opens nothing and answers at once.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authorized.remove(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /**
     * The platforms' sign-in screens are never opened from here, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> data = authorized.get(platform);
        post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, action, new HashMap<String, String>(data));
                } else {
                    listener.onError(platform, action, new IllegalStateException(platform + " can't be reached"));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
