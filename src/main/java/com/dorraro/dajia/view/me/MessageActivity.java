/*
 * Shows the message hub. It has one row per message kind, each with a count bubble, plus a chat
 * row. Bubble counts come from the shared UserSession singleton and the chat SDK's unread total.
 * All bubbles are redrawn on each resume, and the chat bubble alone is also redrawn whenever the
 * local chat broadcast arrives. Tapping a row opens its list screen and zeroes the matching
 * session count, so that bubble is hidden on the next resume. Four of the rows also report a check
 * time to the server.
 */
package com.dorraro.dajia.view.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class MessageActivity extends BaseActionBarActivity implements View.OnClickListener,
        Response.ErrorListener {

    /**
     * Badge views over each row; each is hidden when its count is zero and otherwise shows the
     * count as text.
     */
    private TextView replyBubble; // 消息盒子
    private TextView sysmsgBubble;
    private TextView upBubble;
    private TextView likeBubble;
    private TextView fansBubble;
    private TextView chatmsgBubble;

    /**
     * Success callback passed to every updateCheckTime call in onClick; it is built once in
     * onCreate.
     */
    private Response.Listener<JSONObject> responseListener;
    /**
     * Created with the activity, so the same receiver instance is used for registering and
     * unregistering.
     */
    private UnreadReceiver receiver = new UnreadReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        setTitle(R.string.message);

        findViewById(R.id.reply_container).setOnClickListener(this);
        findViewById(R.id.up_container).setOnClickListener(this);
        findViewById(R.id.sysmsg_container).setOnClickListener(this);
        findViewById(R.id.like_container).setOnClickListener(this);
        findViewById(R.id.funs_container).setOnClickListener(this);

        findViewById(R.id.chatmsg_container).setOnClickListener(this);

        this.replyBubble = (TextView) findViewById(R.id.reply_bubble);
        this.upBubble = (TextView) findViewById(R.id.up_bubble);
        this.sysmsgBubble = (TextView) findViewById(R.id.sysmsg_bubble);
        this.likeBubble = (TextView) findViewById(R.id.like_bubble);
        this.fansBubble = (TextView) findViewById(R.id.fans_bubble);
        this.chatmsgBubble = (TextView) findViewById(R.id.chatmsg_bubble);

        responseListener = new MessageResponseListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Counts may have been zeroed by onClick before a list screen opened, so redrawing here on
        // return hides those bubbles.
        refreshBubbles();

        // Only broadcasts with this exact action reach the receiver, and it redraws just the chat
        // bubble.
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(receiver, new IntentFilter("com.dorraro.dajia.action.chat_broadcast"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(receiver);
    }

    /**
     * Rows and counts are paired as follows: reply with notice count, system message with private
     * message count, up with like count, like with at count, and fans with draft count. For
     * example, a like count of 3 shows "3" on the up bubble.
     */
    private void refreshBubbles() {

        if (UserSession.getInstance().getNoticeCount() == 0) {
            replyBubble.setVisibility(View.GONE);
        } else {
            replyBubble.setVisibility(View.VISIBLE);
            replyBubble.setText(UserSession.getInstance().getNoticeCount() + "");
        }

        if (UserSession.getInstance().getPrivateMsgCount() == 0) {
            sysmsgBubble.setVisibility(View.GONE);
        } else {
            sysmsgBubble.setVisibility(View.VISIBLE);
            sysmsgBubble.setText(UserSession.getInstance().getPrivateMsgCount() + "");
        }

        if (UserSession.getInstance().getLikeCount() == 0) {
            upBubble.setVisibility(View.GONE);
        } else {
            upBubble.setVisibility(View.VISIBLE);
            upBubble.setText(UserSession.getInstance().getLikeCount() + "");
        }

        if (UserSession.getInstance().getAtCount() == 0) {
            likeBubble.setVisibility(View.GONE);
        } else {
            likeBubble.setVisibility(View.VISIBLE);
            likeBubble.setText(UserSession.getInstance().getAtCount() + "");
        }

        if (UserSession.getInstance().getDraftCount() == 0) {
            fansBubble.setVisibility(View.GONE);
        } else {
            fansBubble.setVisibility(View.VISIBLE);
            fansBubble.setText(UserSession.getInstance().getDraftCount() + "");
        }

        refreshChatBubble();
    }

    private void refreshChatBubble() {
        // Read from the chat SDK on every call rather than cached, so a broadcast-triggered
        // refresh sees the current total.
        int unreadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (unreadCount == 0) {
            chatmsgBubble.setVisibility(View.GONE);
        } else {
            chatmsgBubble.setVisibility(View.VISIBLE);
            chatmsgBubble.setText(unreadCount + "");
        }
    }

    /**
     * Only failures of the check-time updates land here; by then the click has already opened the
     * list and zeroed the count, so the user just sees a toast.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }


    /**
     * Starts from the reply-list action, so the three message-list rows only add a title and a
     * type. The chat and fans rows replace the intent with a different action and no extras. An id
     * outside the cases still starts the reply list, with no extras.
     */
    @Override
    public void onClick(View v) {
        // 回复我的
        Intent i = new Intent("com.dorraro.dajia.action.message_reply_list");
        switch (v.getId()) {
            case R.id.chatmsg_container:
                // 环信新消息
                i = new Intent("com.dorraro.dajia.action.chat_conversition");
                break;
            case R.id.reply_container:
                i.putExtra("EXTRA_MSG_TITLE", getString(R.string.comment_bar_input3));
                // The type extra selects which list MessageReplyListActivity loads: 1 replies, 10
                // likes, 2 ups, 4096 system messages.
                i.putExtra("EXTRA_MSG_TYPE", 1);
                DjService.getInstance().updateCheckTime(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        "msg",
                        1,
                        responseListener, this);
                // Zeroed locally at once, without waiting for the server reply, so onResume hides
                // the bubble on return.
                UserSession.getInstance().setNoticeCount(0);
                break;
            case R.id.like_container:
                // 喜欢
                i.putExtra("EXTRA_MSG_TITLE", getString(R.string.like));
                i.putExtra("EXTRA_MSG_TYPE", 10);
                DjService.getInstance().updateCheckTime(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        "msg",
                        10,
                        responseListener, this);
                UserSession.getInstance().setAtCount(0);
                break;
            case R.id.up_container:
                // 顶
                i.putExtra("EXTRA_MSG_TITLE", getString(R.string.up));
                i.putExtra("EXTRA_MSG_TYPE", 2);
                DjService.getInstance().updateCheckTime(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        "msg",
                        2,
                        responseListener, this);
                UserSession.getInstance().setLikeCount(0);

                break;
            case R.id.funs_container:
                // 粉丝
                i = new Intent("com.dorraro.dajia.action.new_funs");
                UserSession.getInstance().setDraftCount(0);
                break;
            case R.id.sysmsg_container:
                i.putExtra("EXTRA_MSG_TITLE", getString(R.string.sys_message));
                i.putExtra("EXTRA_MSG_TYPE", 4096);
                DjService.getInstance().updateCheckTime(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        "msg",
                        16,
                        responseListener, this);

                UserSession.getInstance().setPrivateMsgCount(0);
                break;
        }
        // Runs for every click, including ids that no case matches.
        startActivity(i);
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the bubble view can be updated
     * directly here.
     */
    class UnreadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshChatBubble();
        }
    }
}
