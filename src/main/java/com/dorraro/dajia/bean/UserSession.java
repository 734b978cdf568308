package com.dorraro.dajia.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorraro.dajia.AppSettings;

/**
 * The logged-in user. The user's own data (id, token, name, avatar, sex, abstract, level, member
 * and VIP flags) lives in AppSettings under the KEY_USER_* keys, so a restart keeps the login;
 * the unread counters are kept in memory only and are refreshed from the server
 * (ResponseParser.updateUnreadCounts). The level index is stored through setPhone / getPhone.
 * AppSettings.init must have run before any call.
 */
public class UserSession {

    /**
     * Created lazily by getInstance and kept for the whole process.
     */
    private static UserSession instance;

    // 未读计数
    private int draftCount;
    private int privateMsgCount;
    private int noticeCount;
    private int likeCount;
    private int atCount;

    // 认证说明，只在内存中
    private String birthday;

    /**
     * Runs once the session knows a logged-in user; see checkLogin.
     */
    public interface LoginCallback {
        void onLoggedIn();
    }

    private UserSession() {
    }

    /**
     * Synchronized so two first calls cannot create two instances, each with its own in-memory
     * counters.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Runs the callback at once when a user is logged in; otherwise opens the login screen and
     * drops the callback.
     */
    public void checkLogin(Context context, LoginCallback callback) {
        // A stored non-empty id alone counts as logged in; the token is not checked.
        if (!TextUtils.isEmpty(getUserId())) {
            callback.onLoggedIn();
        } else {
            // The login screen is found by action name. Nothing keeps the callback, so the caller
            // has to call checkLogin again after login.
            context.startActivity(new Intent("com.dorraro.dajia.action.login"));
        }
    }

    /**
     * Logs the user out of the session: the stored user keys and the counters are cleared.
     */
    public void clear() {
        // Every KEY_USER_* key written in this class has to be removed here too, or its value
        // outlives the logout and the next login.
        AppSettings.remove2(AppSettings.KEY_USER_ID);
        AppSettings.remove2(AppSettings.KEY_USER_TOKEN);
        AppSettings.remove2(AppSettings.KEY_USER_NAME);
        AppSettings.remove2(AppSettings.KEY_USER_AVATAR);
        AppSettings.remove2(AppSettings.KEY_USER_SEX);
        AppSettings.remove2(AppSettings.KEY_USER_ABSTRACT);
        AppSettings.remove2(AppSettings.KEY_USER_LEVEL);
        AppSettings.remove2(AppSettings.KEY_USER_MEMBER);
        AppSettings.remove2(AppSettings.KEY_USER_VIP);
        birthday = null;
        clearCounters();
    }

    /**
     * Resets only the in-memory badges; the stored user data stays.
     */
    public void clearCounters() {
        draftCount = 0;
        privateMsgCount = 0;
        noticeCount = 0;
        likeCount = 0;
        atCount = 0;
    }

    public String getUserId() {
        return AppSettings.getString(AppSettings.KEY_USER_ID);
    }

    public void setUserId(String userId) {
        AppSettings.putString2(AppSettings.KEY_USER_ID, userId);
    }

    public String getToken() {
        return AppSettings.getString(AppSettings.KEY_USER_TOKEN);
    }

    public void setToken(String token) {
        AppSettings.putString2(AppSettings.KEY_USER_TOKEN, token);
    }

    public String getNickname() {
        return AppSettings.getString(AppSettings.KEY_USER_NAME);
    }

    public String getAvatar() {
        return AppSettings.getString(AppSettings.KEY_USER_AVATAR);
    }

    public void setAvatar(String avatar) {
        AppSettings.putString2(AppSettings.KEY_USER_AVATAR, avatar);
    }

    public String getSex() {
        return AppSettings.getString(AppSettings.KEY_USER_SEX);
    }

    public void setSex(String sex) {
        AppSettings.putString2(AppSettings.KEY_USER_SEX, sex);
    }

    public String getBio() {
        return AppSettings.getString(AppSettings.KEY_USER_ABSTRACT);
    }

    public void setBio(String bio) {
        AppSettings.putString2(AppSettings.KEY_USER_ABSTRACT, bio);
    }

    /**
     * The user's level index (credit_info.currentLevelIndex).
     */
    public String getLevel() {
        return AppSettings.getString(AppSettings.KEY_USER_LEVEL);
    }

    public void setLevel(String level) {
        AppSettings.putString2(AppSettings.KEY_USER_LEVEL, level);
    }

    public boolean isMember() {
        return AppSettings.getBoolean(AppSettings.KEY_USER_MEMBER);
    }

    public void setMember(boolean member) {
        AppSettings.putBoolean2(AppSettings.KEY_USER_MEMBER, member);
    }

    public boolean isVip() {
        return AppSettings.getBoolean(AppSettings.KEY_USER_VIP);
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Counters are not persisted, so a new process shows 0 until the server counts are applied.
     */
    public int getDraftCount() {
        return draftCount;
    }

    public void setDraftCount(int draftCount) {
        this.draftCount = draftCount;
    }

    public int getPrivateMsgCount() {
        return privateMsgCount;
    }

    public void setPrivateMsgCount(int privateMsgCount) {
        this.privateMsgCount = privateMsgCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }
}
