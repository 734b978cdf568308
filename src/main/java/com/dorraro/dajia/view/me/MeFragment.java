package com.dorraro.dajia.view.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.CircleImageView;

/**
 * 我的 tab. The header shows the signed-in user; each row opens one part of the account area.
 * Without a stored user id the header and every row that needs an account open login instead.
 * Settings is started from the activity with request code 27, so that MainActivity sees its
 * RESULT_OK after a logout and restarts from the splash screen.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private CircleImageView avatarView;
    private TextView nameText;
    private View memberImage;
    private View vipImage;
    private TextView unreadText;

    private UnreadReceiver unreadReceiver = new UnreadReceiver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.me_fragment, container, false);
        avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
        nameText = (TextView) rootView.findViewById(R.id.user_name);
        memberImage = rootView.findViewById(R.id.image_member);
        vipImage = rootView.findViewById(R.id.image_vip);
        unreadText = (TextView) rootView.findViewById(R.id.unread_msg_number);

        rootView.findViewById(R.id.user_container).setOnClickListener(this);
        rootView.findViewById(R.id.share).setOnClickListener(this);
        rootView.findViewById(R.id.comments).setOnClickListener(this);
        rootView.findViewById(R.id.collect).setOnClickListener(this);
        rootView.findViewById(R.id.messages).setOnClickListener(this);
        rootView.findViewById(R.id.drafts).setOnClickListener(this);
        rootView.findViewById(R.id.text_more).setOnClickListener(this);
        rootView.findViewById(R.id.settings).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHeader();
        refreshUnread();
        // 推送和聊天的新消息都要刷新消息数
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unreadReceiver,
                new IntentFilter("com.dorraro.dajia.action.broadcast_me_push_msg"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unreadReceiver,
                new IntentFilter("com.dorraro.dajia.action.chat_broadcast"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unreadReceiver);
        super.onPause();
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppSettings.getString("SETTING_USER_ID"));
    }

    /**
     * 登录后显示头像和昵称，未登录显示默认头像和“未登录”
     */
    private void refreshHeader() {
        if (isLoggedIn()) {
            avatarView.setImageUrl(UserSession.getInstance().getAvatar());
            nameText.setText(UserSession.getInstance().getNickname());
            memberImage.setVisibility(UserSession.getInstance().isMember() ? View.VISIBLE : View.GONE);
            vipImage.setVisibility(UserSession.getInstance().isVip() ? View.VISIBLE : View.GONE);
        } else {
            avatarView.setImageResource(R.drawable.avatar_default);
            nameText.setText(R.string.not_login);
            memberImage.setVisibility(View.GONE);
            vipImage.setVisibility(View.GONE);
        }
    }

    /**
     * The same counters as the bubble of the tab: chat, new fans, private, notice, at and like.
     * Their sum is shown on the messages row, hidden at zero or when logged out.
     */
    void refreshUnread() {
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount()
                + UserSession.getInstance().getDraftCount()
                + UserSession.getInstance().getPrivateMsgCount()
                + UserSession.getInstance().getNoticeCount()
                + UserSession.getInstance().getAtCount()
                + UserSession.getInstance().getLikeCount();
        if (count == 0 || !isLoggedIn()) {
            unreadText.setVisibility(View.GONE);
        } else {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(count + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings:
                // 设置页里退出登录会返回RESULT_OK，由MainActivity处理请求码27
                getActivity().startActivityForResult(new Intent("com.dorraro.dajia.action.settings"), 27);
                return;
            case R.id.text_more:
                startActivity(new Intent("com.dorraro.dajia.action.me_more"));
                return;
        }
        // 以下入口需要登录
        if (!isLoggedIn()) {
            startActivity(new Intent("com.dorraro.dajia.action.login"));
            return;
        }
        switch (v.getId()) {
            case R.id.user_container:
                startActivity(new Intent("com.dorraro.dajia.action.me_info"));
                break;
            case R.id.share:
                startActivity(new Intent("com.dorraro.dajia.action.my_share"));
                break;
            case R.id.comments:
                startActivity(new Intent("com.dorraro.dajia.action.my_comments"));
                break;
            case R.id.collect:
                startActivity(new Intent("com.dorraro.dajia.action.collect"));
                break;
            case R.id.messages:
                startActivity(new Intent("com.dorraro.dajia.action.messages"));
                break;
            case R.id.drafts:
                startActivity(new Intent("com.dorraro.dajia.action.drafts"));
                break;
        }
    }

    /**
     * Registered only while the tab is resumed.
     */
    class UnreadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnread();
        }
    }
}
