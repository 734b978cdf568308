/*
 * Main screen hosting five fragment tabs in a FragmentTabHost plus an unread bubble on the Me tab.
 * onCreate builds the tabs, applies any tab requested through DjApplication.pendingTabTag, and
 * attaches TabChangeListener and TabClickListener; onNewIntent applies a newly requested tab.
 * onResume computes the bubble from chat and session unread counts and registers two local
 * receivers that onPause unregisters, so bubble updates arrive only while this screen is in the
 * foreground. A successful result for request 27 restarts the splash flow.
 */
package com.dorraro.dajia.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.hot.MerchantFragment;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import com.dorraro.dajia.view.me.MeFragment;
import com.dorraro.dajia.view.share.BuyFragment;
import com.dorraro.dajia.view.share.MatchFragment;
import com.dorraro.dajia.view.share.SearchFragment;

/**
 * 主页模块。
 */
public class MainActivity extends BaseActionBarActivity {
	
	private static final String SHARE_TAB_TAG = "TAB_SHAI";
	private static final String BUY_BY_PIC_TAB_TAG = "TAB_BUY_BY_PIC";
	private static final String FAXIAN_TAB_TAG = "TAB_FAXIAN_TAG";
	private static final String LOOK_UP_BIZ_TAB_TAG = "TAB_LOOK_UP_BIZ";
	private static final String ME_TAB_TAG = "TAB_ME";
	private static final String SHOPCART_TAB_TAG = "TAB_SHOPCART";
    /**
     * Created with the activity and registered or unregistered on every resume and pause.
     */
    private ChatMessageReceiver chatMessageReceiver = new ChatMessageReceiver();
	
	/**
	 * Package-private because TabClickListener reads and switches the current tab.
	 */
	FragmentTabHost tabHost;
    /**
     * Set while building the Me tab in onCreate; onResume and both receivers assume it already
     * exists.
     */
    private View bubbleView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        com.umeng.update.UmengUpdateAgent.update(this);
        pushMessageReceiver = new PushMessageReceiver();
        // Writes the installed flag only on the first launch; later launches find it already set.
        if (!AppSettings.getBoolean("SETTING_APP_INSTALLED")) {
			AppSettings.putBoolean2("SETTING_APP_INSTALLED", true);
		}
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, this.getSupportFragmentManager(),android.R.id.tabcontent);
		
		// The order of addTab calls fixes the indexes: the share tab is index 0, which the click
		// hook below and TabClickListener rely on.
		tabHost.addTab(tabHost.newTabSpec(SHARE_TAB_TAG).setIndicator(createTabView(R.string.tab_share, R.drawable.share_tab_icon)),ShareTabFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(FAXIAN_TAB_TAG).setIndicator(createTabView(R.string.discovery, R.drawable.search_tab_icon)),SearchFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(BUY_BY_PIC_TAB_TAG).setIndicator(createTabView(R.string.tab_match, R.drawable.match_tab_icon)),BuyFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(LOOK_UP_BIZ_TAB_TAG).setIndicator(createTabView(R.string.tab_look_up_biz, R.drawable.lookup_biz_tab_icon)),MerchantFragment.class, null);
		// Only this tab goes through createTabIndicator, so bubbleView ends up as the Me tab's
		// bubble.
		tabHost.addTab(tabHost.newTabSpec(ME_TAB_TAG).setIndicator(createTabIndicator(R.string.tab_me, R.drawable.me_tab_icon,true)),MeFragment.class, null);
		// Runs after all tabs exist, because it selects tabs by tag.
		selectPendingTab();
        // 监听tabChanged
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        View tabView = tabHost.getTabWidget().getChildAt(0);
		tabView.setOnClickListener(new TabClickListener(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets a request stored before reusing this activity take effect without recreating the
		// tabs.
		selectPendingTab();
	}

	public void selectPendingTab() {
		// Example: pendingTabTag "TAB_STORY" opens the discovery tab and sets
		// SearchFragment.pendingPage to 2, while "TAB_HOME_DECOR" opens the buy-by-picture tab
		// without a pending scroll.
		if (!TextUtils.isEmpty(DjApplication.getInstance().pendingTabTag)) {
			if (BUY_BY_PIC_TAB_TAG.equals(DjApplication.getInstance().pendingTabTag)) {
				// Only the plain buy-by-picture request sets MatchFragment.pendingScroll.
				MatchFragment.pendingScroll = 1;
				tabHost.setCurrentTabByTag(BUY_BY_PIC_TAB_TAG);
			} else if ("TAB_HOME_DECOR".equals(DjApplication.getInstance().pendingTabTag)) {
				tabHost.setCurrentTabByTag(BUY_BY_PIC_TAB_TAG);
			} else if ("TAB_STORY".equals(DjApplication
					.getInstance().pendingTabTag)) {
				tabHost.setCurrentTabByTag(FAXIAN_TAB_TAG);
				SearchFragment.pendingPage = 2;
			} else if ("TAB_EXPERIENCE".equals(DjApplication
					.getInstance().pendingTabTag)) {
				tabHost.setCurrentTabByTag(FAXIAN_TAB_TAG);
				SearchFragment.pendingPage = 3;
			} else if ("TAB_FORUM".equals(DjApplication.getInstance().pendingTabTag)) {
				// The forum has no tab here: its home opens over the main screen and takes
				// pendingForumId itself.
				startActivity(new Intent("com.dorraro.dajia.action.forum"));
			} else {
				// Any other tag goes to the tab host unchanged, so it must equal one of the tab
				// tags added in onCreate.
				tabHost.setCurrentTabByTag(DjApplication
						.getInstance().pendingTabTag);
			}
			// Cleared in every branch so each request is applied once.
			DjApplication.getInstance().pendingTabTag = "";
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

    PushMessageReceiver pushMessageReceiver;

    /**
     * 登录后显示气泡，未登录则隐藏
     */
    class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the bubble whenever a user id is stored, without checking counts; the next
            // onResume recomputes it from the counts.
            String userId = AppSettings.getString("SETTING_USER_ID");
            // 推送有消息或者聊天有消息需要更新气泡
            bubbleView.setVisibility(TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);
        }
    }
    
    /**
     * Registered for broadcast_push_msg in onResume; it updates the bubble the same way as
     * ChatMessageReceiver.
     */
    class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = AppSettings.getString("SETTING_USER_ID");
            bubbleView.setVisibility(TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);
            // 推送消息需要通知到我的订单和通知页面刷新消息
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("com.dorraro.dajia.action.broadcast_me_push_msg"));
        }
    }

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("主页容器");
        // Unregisters exactly the two receivers registered in onResume, keeping each pause/resume
        // pair balanced.
        LocalBroadcastManager.getInstance(this.activityContext).unregisterReceiver(pushMessageReceiver);
        LocalBroadcastManager.getInstance(this.activityContext).unregisterReceiver(chatMessageReceiver);
		super.onPause();
	}

	/**
	 * 判断是未读数量来决定是不是显示气泡。
	 * 气泡的显示规则是如果未登录不显示，登录后根据消息数来判断是否显示
	 */
	@Override
	protected void onResume() {
		int unreadChatMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		int unReadAssistance = UserSession.getInstance().getDraftCount();
		int unReadPrivate = UserSession.getInstance().getPrivateMsgCount();
		int unReadNotice = UserSession.getInstance().getNoticeCount();
		int unReadAt = UserSession.getInstance().getAtCount();
		int unReadLike = UserSession.getInstance().getLikeCount();
		// Collapses six counters into a flag: 0 only when all are zero, so counts 0, 0, 2, 0, 0, 0
		// give 1.
		int unReadMsgCount = (unreadChatMsgCount == 0 && unReadAssistance == 0 && unReadPrivate == 0
				&& unReadNotice == 0 && unReadAt == 0 && unReadLike == 0) ? 0
				: 1;
        String userId = AppSettings.getString("SETTING_USER_ID");
		// The bubble is hidden when nothing is unread or no user id is stored.
		bubbleView.setVisibility(unReadMsgCount == 0 || TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);
        // Receivers are registered after the bubble is computed, so later broadcasts can override
        // that result.
        LocalBroadcastManager.getInstance(this.activityContext).registerReceiver(
                pushMessageReceiver,
                new IntentFilter("com.dorraro.dajia.action.broadcast_push_msg"));
        LocalBroadcastManager.getInstance(this.activityContext).registerReceiver(
                chatMessageReceiver,
                new IntentFilter("com.dorraro.dajia.action.chat_broadcast"));
		com.umeng.analytics.MobclickAgent.onPageStart("主页容器");
		super.onResume();
	}

	/**
	 * 创建tabhost上面的indicator
	 */
	private View createTabIndicator(int textResId, int iconResId,
			boolean needBubble) {
		View view = createTabView(textResId, iconResId);
		// Each call overwrites bubbleView with the bubble of the indicator it builds.
		bubbleView = view.findViewById(R.id.bubble);
		return view;
	}

	/**
	 * 创建tabhost上面的indicator，不处理气泡
	 */
	private View createTabView(int textResId, int iconResId) {
		View view = inflateLayout(R.layout.main_tab_indicator);
		ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
		TextView tv = (TextView) view.findViewById(android.R.id.title);
		icon.setImageResource(iconResId);
		tv.setText(textResId);
		return view;
	}

	/**
	 * 请求码27返回成功时重新打开启动页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// On success the splash action starts and this activity finishes, so the startup flow runs
		// again.
		if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
			Intent mIntent = new Intent(
					"com.dorraro.dajia.action.splash");
			startActivity(mIntent);
			this.finish();
		}
	}
}
