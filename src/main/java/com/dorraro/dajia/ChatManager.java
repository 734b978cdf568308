/*
 * Connects the app to the Hyphenate chat SDK through one shared manager. init builds it with the
 * application context, sets up EaseUI and registers a listener that turns each batch of incoming
 * messages into a local broadcast. onStart asks the app server for chat credentials,
 * LoginInfoListener logs in with them, and a successful login loads the stored conversations and
 * calls setupEaseUserProvider. That method lets EaseUI read peer profiles from
 * DjApplication.userCache and requests those profiles, which UsersListener puts into the cache
 * through ResponseParser.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.bean.UserSession;

import org.json.JSONObject;

import java.util.List;

/**
 * 环信聊天的初始化、登录和退出。
 * init runs once in DjApplication; onStart after a login (or at launch with a saved login),
 * onFinish on logout. A new message is announced by the local broadcast
 * "com.dorraro.dajia.action.chat_broadcast", which refreshes the bubble and the conversation list.
 */
public class ChatManager {

    /**
     * Set only by init; until then getInstance throws instead of returning null.
     */
    private static ChatManager instance;

    private final Context appContext;

    private ChatManager(Context appContext) {
        this.appContext = appContext;
        // EaseUI is set up with default EMOptions before the listener is registered on EMClient's
        // chat manager, so the client exists when it is used.
        EaseUI.getInstance().init(appContext, new EMOptions());
        EMClient.getInstance().chatManager().addMessageListener(new ChatMessageListener());
    }

    public static synchronized void init(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // on to an Activity.
        instance = new ChatManager(context.getApplicationContext());
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ChatManager has not been initialized!");
        }
        return instance;
    }

    /**
     * 登录聊天：先向服务器取环信账号，再登录环信
     */
    public void onStart() {
        // No error listener is passed, so a failed credential request ends the attempt; chat stays
        // logged out until onStart runs again.
        DjService.getInstance().getHuanxinLoginInfo(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), new LoginInfoListener(), null);
    }

    /**
     * 退出聊天
     */
    public void onFinish() {
        // The true argument asks the SDK to unbind the push token as well; the result goes to
        // LogoutCallback with this manager.
        EMClient.getInstance().logout(true, new LogoutCallback(this));
    }

    /**
     * Lets EaseUI show each peer's nickname and avatar from DjApplication.userCache, and fills that
     * cache with the peers of the stored conversations; a failed request runs this again.
     */
    void setupEaseUserProvider() {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // A peer missing from the cache still gets a user with only the username set, so
                // EaseUI has something to show until the profile request fills the cache.
                EaseUser user = new EaseUser(username);
                UserInfo2 info = DjApplication.getInstance().userCache.get(username);
                if (info != null) {
                    user.setNick(info.getNickname());
                    user.setAvatar(info.getAvatar());
                }
                return user;
            }
        });
        // The conversation map's keys are the peer usernames, and they are only complete after
        // loadAllConversations, which the login callback runs first.
        DjService.getInstance().getUsersByIds(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(),
                EMClient.getInstance().chatManager().getAllConversations().keySet(),
                new UsersListener(), new ReloadOnErrorListener(this));
    }

    /**
     * 服务器返回环信账号后登录环信
     */
    class LoginInfoListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // Any code other than 10000 is dropped without a message, and no login is tried.
            if (JsonUtils.getInt(response, "code") != 10000) {
                return;
            }
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            EMClient.getInstance().login(JsonUtils.getString(data, "username"),
                    JsonUtils.getString(data, "password"), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("easemob", "登录聊天成功");
                            // Conversations must be in memory before setupEaseUserProvider reads
                            // getAllConversations, or the profile request would miss peers.
                            EMClient.getInstance().chatManager().loadAllConversations();
                            setupEaseUserProvider();
                        }

                        @Override
                        public void onError(int i, String s) {
                            // Only logged; nothing retries the login.
                            Log.d("easemob", "登录聊天失败！reason:" + s);
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
        }
    }

    /**
     * 缓存会话对方的昵称和头像
     */
    class UsersListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            if (JsonUtils.getInt(response, "code") == 10000) {
                ResponseParser.cacheUsers(response);
            }
        }
    }

    /**
     * 收到新消息时通知气泡和会话列表刷新
     */
    class ChatMessageListener implements EMMessageListener {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The message list is not read: one broadcast without extras is sent per batch, and
            // receivers reload what they show.
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(
                    new Intent("com.dorraro.dajia.action.chat_broadcast"));
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }
}
