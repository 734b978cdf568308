package org.lasque.tusdk.core.utils;

import android.util.Log;

/**
 * Stand-in for TuSDK's TLog (org.lasque.tusdk, not served here): debug logging with a format.
 */
public class TLog {
    private static final String TAG = "TuSdk";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
