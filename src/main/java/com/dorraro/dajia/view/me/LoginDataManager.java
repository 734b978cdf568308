/*
 * Restores a saved login into the in-memory session and then does follow-up work: a one-time push
 * alias binding and a request for unread message counts. It is a process-wide singleton that must
 * be set up with init before getInstance is used.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.bean.UserSession;

public class LoginDataManager {

    private static LoginDataManager instance;

    private Context appContext;

    private LoginDataManager() {
    }

    private LoginDataManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized void init(Context appContext) {
        // Keeps the application context rather than the caller's, and a repeated call replaces the
        // existing instance.
        instance = new LoginDataManager(appContext.getApplicationContext());
    }

    public static synchronized LoginDataManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "InitLoginedData has not been initialized!");
        }
        return instance;
    }

    public void loadLoginData() {

        String userId = AppSettings.getString("SETTING_USER_ID");

        // With no saved user id nothing is restored and no requests are sent.
        if (!TextUtils.isEmpty(userId)) {
            String token = AppSettings.getString("SETTING_USER_TOKEN");
            String avatar = AppSettings.getString("SETTING_USER_AVATAR");
            UserSession.getInstance().setUserId(userId);
            UserSession.getInstance().setToken(token);
            UserSession.getInstance().setAvatar(avatar);
            bindPushAlias();
            refreshUserInfo();
        }
    }

    private void bindPushAlias() {
        // The flag is stored only when binding succeeds, so a failed bind is attempted again on
        // the next load.
        if (!AppSettings.getBoolean("SETTING_PUSH_BIND_STATUS")) {
            if (PushManager.getInstance().bindAlias(appContext,
                    UserSession.getInstance().getUserId())) {
                AppSettings.putBoolean2("SETTING_PUSH_BIND_STATUS", true);
            }
        }
    }

    public void refreshUserInfo() {
        DjService.getInstance().getMessageCount(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), new UserInfoResponseListener(this),
                new IgnoreErrorListener(this));
    }

}
