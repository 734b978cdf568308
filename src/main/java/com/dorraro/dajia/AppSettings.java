/*
 * Wraps one app-private SharedPreferences file in static helpers so any class can read and write
 * typed settings by key. init must run first: it opens the file once and stores it in the shared
 * static field that every other method reads, so calling a getter or putter before init throws a
 * NullPointerException. Putters write through apply. Getters fall back to a fixed default (empty
 * string, false or zero) unless a WithDefault variant lets the caller choose one. The KEY_
 * constants are the key strings callers pass in.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    /**
     * Name of the preferences file; changing it points every method at a different, empty file, so
     * all stored values would seem lost.
     */
    private static final String PREFS_NAME = "settings";

    //app
    public static final String KEY_VERSION_CODE = "SETTING_VERSION_CODE";
    public static final String KEY_MEMORY_TEXT = "SETTING_MEMORY_TEXT";
    public static final String KEY_PUSH_BIND_STATUS = "SETTING_PUSH_BIND_STATUS";
    public static final String KEY_APP_NAME = "SETTING_APP_NAME";
    public static final String KEY_SPLASH_PIC_VERSION = "SETTING_SPLASH_PIC_VERSION";
    public static final String KEY_APP_INSTALLED = "SETTING_APP_INSTALLED";
    public static final String KEY_LABEL_TIPS = "SETTING_LABEL_TIPS";
    public static final String KEY_COLLECTION_TIPS = "SETTING_COLLECTION_TIPS";

    //user
    public static final String KEY_UUID = "SETTING_UUID";
    public static final String KEY_USER_ID = "SETTING_USER_ID";
    public static final String KEY_USER_NAME = "SETTING_USER_NAME";
    public static final String KEY_USER_LEVEL = "SETTING_USER_LEVEL";
    public static final String KEY_USER_MEMBER = "SETTING_USER_MEMBER";
    public static final String KEY_USER_VIP = "SETTING_USER_VIP";
    public static final String KEY_USER_ABSTRACT = "SETTING_USER_ABSTRACT";
    public static final String KEY_USER_SEX = "SETTING_USER_SEX";
    public static final String KEY_USER_AVATAR = "SETTING_USER_AVATAR";
    public static final String KEY_USER_TOKEN = "SETTING_USER_TOKEN";
    public static final String KEY_USER_PHONE = "SETTING_USER_PHONE";
    public static final String KEY_USER_QQ = "SETTING_USER_QQ";
    public static final String KEY_USER_WECHAT = "SETTING_USER_WECHAT";
    public static final String KEY_USER_QQ_ID = "SETTING_USER_QQ_ID";
    public static final String KEY_USER_WECHAT_ID = "SETTING_USER_WECHAT_ID";
    public static final String KEY_USER_WEIBO_ID = "SETTING_USER_WEIBO_ID";
    public static final String KEY_USER_QQ_NAME = "SETTING_USER_QQ_NAME";
    public static final String KEY_USER_WECHAT_NAME = "SETTING_USER_WECHAT_NAME";
    public static final String KEY_USER_WEIBO_NAME = "SETTING_USER_WEIBO_NAME";
    public static final String KEY_USER_QQ_AVATAR = "SETTING_USER_QQ_AVATAR";
    public static final String KEY_USER_WECHAT_AVATAR = "SETTING_USER_WECHAT_AVATAR";
    public static final String KEY_USER_WEIBO_AVATAR = "SETTING_USER_WEIBO_AVATAR";
    public static final String KEY_CREATE_SHORTCUT = "SETTING_CREATE_SHORTCUT";

    public static final String KEY_FORUM_CAT_LIST = "SETTING_FORUM_CAT_LIST";
    public static final String KEY_ARTICLE_PRODUCT_CATEGORY2 = "SETTING_ARTICLE_PRODUCT_CATEGORY2";
    public static final String KEY_PRODUCT_CAT_LIST = "SETTING_PRODUCT_CAT_LIST";

    /**
     * Set by init and shared by all static methods; it stays null until init runs.
     */
    private static SharedPreferences preferences;

    /**
     * Only the first call opens the file; later calls keep the existing instance and ignore their
     * context.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * apply updates the in-memory values at once, so an immediate getString sees the new value,
     * while the disk write happens in the background and reports no result.
     */
    public static void putString2(String key, String str) {
        preferences.edit().putString(key, str).apply();
    }

    /**
     * An absent key and a stored empty string both come back as an empty string; use contains to
     * tell them apart. Like every getter here, SharedPreferences throws ClassCastException if the
     * key holds another type.
     */
    public static String getString(String settingCode) {
        return preferences.getString(settingCode, "");
    }

    public static void putBoolean2(String key, boolean iBoolean) {
        preferences.edit().putBoolean(key, iBoolean).apply();
    }

    public static boolean getBoolean(String settingCode) {
        return preferences.getBoolean(settingCode, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putLong2(String key, long l) {
        preferences.edit().putLong(key, l).apply();
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public static void putInt2(String key, int i) {
        preferences.edit().putInt(key, i).apply();
    }

    /**
     * Useful where zero is a meaningful stored value and absence must be told apart from it.
     */
    public static int getIntWithDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putFloat2(String key, float f) {
        preferences.edit().putFloat(key, f).apply();
    }

    public static float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * After removal, getters return their defaults again and contains returns false.
     */
    public static void remove2(String key) {
        preferences.edit().remove(key).apply();
    }
}
