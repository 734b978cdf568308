/*
 * Lists one kind of message, chosen by the type extra sent from the message hub, and fetches pages
 * from the server into the base class's list. Each refresh or load-more call picks a loader by
 * type: 1 replies, 10 likes, 2 ups, 4096 system messages. Any other type, including the default -1
 * when the extra is missing, issues no request. Every loader passes the current page and a
 * type-specific response listener, and all network failures come back to onErrorResponse.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Message2;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

public class MessageReplyListActivity extends GenericListActivity<Message2> implements Response.ErrorListener {
    private int msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("EXTRA_MSG_TITLE");
        msgType = getIntent().getIntExtra("EXTRA_MSG_TYPE", -1);
        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to the screen reloads the list.
        getListFragment().startRefresh();
    }

    @Override
    public ViewBinder<Message2> createBinder(Context context) {
        MessageReplyView item = new MessageReplyView(context);
        return item;
    }

    /**
     * Page sent with the next request; onRefresh adds one before loading and onLoadMore resets it
     * to 1. For example, starting at 1, the first onRefresh requests page 2.
     */
    int page = 1;
    boolean loading = false;

    @Override
    public void onRefresh() {
        page++;
        switch (msgType) {
            case 1:
                loadReplies();
                break;
            case 10:
                loadLikes();
                break;
            case 2:
                loadUps();
                break;
            case 4096:
                loadSysMessages();
                break;
        }

    }

    @Override
    public void onLoadMore() {
        page = 1;
        switch (msgType) {
            case 1:
                loadReplies();
                break;
            case 10:
                loadLikes();
                break;
            case 2:
                loadUps();
                break;
            case 4096:
                loadSysMessages();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clears both the loading view and the pull-refresh state, so the list is not left
        // spinning after a failure.
        hideLoading();
        getListFragment().finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    // 回复我的
    private void loadReplies() {
        // Credentials come from AppSettings here and in the likes and ups loaders, whereas
        // loadSysMessages reads them from UserSession.
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getReplyList(userId, token, page, new ReplyListLoadListener(this), this);
    }

    // 喜欢列表
    private void loadLikes() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getFavList(userId, token, page, new ReplyListRefreshListener(this), this);
    }

    // 顶列表
    private void loadUps() {
        String userId = com.dorraro.dajia.AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getLikeList(userId, token, page, new ReplyListUpdateListener(this), this);
    }

    // 系统通知
    private void loadSysMessages() {
        // Also sends msgType, so the server receives 4096 for this list.
        DjService.getInstance().getMessages(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                page, msgType, new ReplyDetailListener(this), this);
    }
}
