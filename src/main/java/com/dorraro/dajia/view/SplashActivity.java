/*
 * Startup screen that sizes the splash picture, initialises push and analytics, records the
 * network type and requests the force-update version, then moves to the main or guide screen.
 * Moving on needs two conditions: minDelayElapsed, set by SplashJumpTask 3.5 s after onCreate, and
 * waitingForRequest cleared by startNextActivity. Both paths call jumpToNext, and whichever
 * arrives second performs the jump. startNextActivity first runs initApp, which binds push,
 * creates the launcher shortcut and loads login data. showUpdateDialog starts the update flow
 * without clearing waitingForRequest, so the screen stays up.
 */
package com.dorraro.dajia.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ChatManager;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.me.LoginDataManager;

/**
 * 启动界面
 * 
 */
public class SplashActivity extends BaseActionBarActivity {
	private boolean adShown = false;
	private boolean initialized = false;

	/**
	 * Written by SplashJumpTask; together with waitingForRequest it gates jumpToNext.
	 */
	boolean minDelayElapsed = false;
	/**
	 * Starts true; within this class only startNextActivity clears it.
	 */
	boolean waitingForRequest = true;

	ImageView picView;
    private View picContainer;
    com.umeng.update.UpdateResponse updateResponse;
    /**
     * Set from the config response: true while a forced update keeps the user on this screen.
     */
    boolean forceUpdate = false;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
        picContainer = findViewById(R.id.pic_container);
        picView = (ImageView) findViewById(R.id.pic);

        adjustPicSize();
        com.umeng.update.UmengUpdateAgent.setUpdateCheckConfig(false);

        // 注册推送	初始化
        PushManager.getInstance().initialize(getApplicationContext());
        // 收集日志
        com.umeng.analytics.MobclickAgent.setDebugMode(false);
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        // com.umeng.a.g.d(this): a Context-only call of the older analytics SDK (likely updateOnlineConfig);
        // analytics 6.0.1 has no such method, so it is left out.
        updateNetworkFlag();
        loadSplashPic();
        // SplashJumpTask keeps this screen up for at least 3.5 s; SplashImageLoader runs 1 s after
        // onCreate.
        new Handler().postDelayed(new SplashJumpTask(this), 3500);
        new Handler().postDelayed(new SplashImageLoader(this), 1000);
	}

    private void adjustPicSize() {
        // Height is width divided by 0.7105263 unless that leaves less than 0.20833333 of the
        // screen below. On 720x1184: 720/0.7105263 = 1013, reserve 1184*0.20833333 = 246, and
        // 1184-1013 = 171 is less than 246, so the height becomes 1184-246 = 938.
        int picHeight = (int) (ScreenUtils.getScreenWidth() / 0.7105263f);
        int bottom2Bottom = (int) (ScreenUtils.getScreenHeight() * 0.20833333f);
        if (ScreenUtils.getScreenHeight() - picHeight < bottom2Bottom) {
            picHeight = ScreenUtils.getScreenHeight() - bottom2Bottom;
        }
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) picContainer.getLayoutParams();
        containerLp.width = ScreenUtils.getScreenWidth();
        containerLp.height = picHeight;

        // The picture fills the resized container in both directions.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) picView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

	private void loadSplashPic() {
        //拉每次启动都会拉的版本号
		DjService.getInstance().getForceUpdateVersion(
                new SplashDataListener(this, 148), new SplashErrorListener(this));
	}

	/**
	 * 绑定推送、创建快捷方式、加载登录数据后尝试跳转
	 */
	final void initApp() {
		bindPushAlias();
		createShortcut();
		// Login data is loaded before the user-id checks, so both the ChatManager start and
		// jumpToNext's choice of screen see the restored session.
		LoginDataManager.getInstance().loadLoginData();
		if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
			ChatManager.getInstance().onStart();
		}
		jumpToNext();
	}

	/**
	 * 初始化友盟版本更新
	 */
	final void initUmengUpdate() {
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		com.umeng.update.UmengUpdateAgent.forceUpdate(activityContext);
		com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		com.umeng.update.UmengUpdateAgent.setDownloadListener(new UpdateStatusListener(this));
	}

	/**
	 * 强制更新：弹出友盟的更新对话框，不再往下跳转
	 */
	final void showUpdateDialog() {
		initUmengUpdate();
	}

	/**
	 * 配置请求结束（成功或失败）后初始化，再尝试跳转
	 */
	final void startNextActivity() {
		// Cleared before initApp so that its jumpToNext call can leave at once if the minimum
		// delay is already over.
		waitingForRequest = false;
		initApp();
	}

	/**
	 * bind push alias
	 */
	private void bindPushAlias() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		Boolean bindRet = AppSettings
				.getBoolean("SETTING_PUSH_BIND_STATUS");
		// Binds only when a user id exists and no bind has succeeded before; a failed bind leaves
		// the flag false, so the next launch retries.
		if (!TextUtils.isEmpty(userId) && !bindRet) {
			bindRet = PushManager.getInstance().bindAlias(activityContext, userId);
			if (bindRet) {
				AppSettings.putBoolean2(
						"SETTING_PUSH_BIND_STATUS",
						true);
			}
		}

		// The three tags are sent on every call, whether or not a user is logged in.
		Tag osTag = new Tag();
		osTag.setName("android");
		Tag versionTag = new Tag();
		versionTag.setName("2.4.6");
		Tag refTag = new Tag();
		refTag.setName("android_2.4.6");
		PushManager.getInstance().setTag(activityContext,new Tag[]{osTag,versionTag,refTag});
	}

	/**
	 * called by both min-delayed deleghate and server-response is called.
	 * (their order varied).
	 */
	final void jumpToNext() {if (!waitingForRequest && minDelayElapsed) {
			// A user id in the loaded session selects the main screen; without one the guide
			// opens.
			if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
				startActivity(new Intent("com.dorraro.dajia.action.main"));
			} else {
				startActivity(new Intent("com.dorraro.dajia.action.guide"));
			}
			// Called right after finish, so the splash enter and exit animations replace the
			// default transition.
			this.finish();
			overridePendingTransition(R.anim.splash_show, R.anim.splash_hide);}
	}

	private void updateNetworkFlag() {
		ConnectivityManager connectivity = (ConnectivityManager) activityContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		State wifiState = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null
				? State.DISCONNECTED
				: connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		State mobileState;
		if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
			mobileState = State.DISCONNECTED;
		} else {
			mobileState = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}
		// Mobile-only sets DjService.enabled to true and Wi-Fi-only sets it to false; both
		// connected or neither leaves it unchanged.
		if (wifiState != null && mobileState != null
				&& State.CONNECTED != wifiState
				&& State.CONNECTED == mobileState) {
			// 手机网络
			DjService.enabled = true;
		} else if (wifiState != null && mobileState != null
				&& State.CONNECTED == wifiState
				&& State.CONNECTED != mobileState) {
			// wifi
			DjService.enabled = false;
		}
	}

    /**
     * 没有创建就创建，升级过了就删除原来的再创建新的
     */
    private void createShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second icon with the same name and intent.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this,
                R.drawable.ic_launcher));
        Intent shortcutIntent = new Intent(this, getClass()).setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // A stored version of 0 means no shortcut was recorded, so one is installed and 148 and
        // the app name are stored. A lower stored version with needUpdateShortcut set removes the
        // icon under the stored old name first. Otherwise nothing is sent.
        if (AppSettings.getInt("SETTING_VERSION_CODE") == 0) {
            // 新安装的没有创建过的需要
            sendBroadcast(shortcut);
            AppSettings.putInt2("SETTING_VERSION_CODE", 148);
            AppSettings.putString2("SETTING_APP_NAME", activityContext.getString(R.string.app_name));
        } else if (DjApplication.getInstance().needUpdateShortcut
                && AppSettings.getInt("SETTING_VERSION_CODE") < 148) {
            // 之前有安装过则先删除原来的再创建
            if (!TextUtils.isEmpty(AppSettings.getString("SETTING_APP_NAME")))
                removeShortcut(AppSettings.getString("SETTING_APP_NAME"));
            sendBroadcast(shortcut);
            AppSettings.putString2("SETTING_APP_NAME", activityContext.getString(R.string.app_name));
            AppSettings.putInt2("SETTING_VERSION_CODE", 148);
        }
    }

    /**
     * apk更新时用的，删除旧名字的快捷方式
     *
     * @param oldName
     */
    public void removeShortcut(String oldName) {
        // The launch intent is built the same way as in createShortcut, so the launcher can match
        // the old icon by name and intent.
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, oldName);
        Intent shortcutIntent = new Intent(this, getClass()).setAction(Intent.ACTION_MAIN);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        sendBroadcast(shortcut);
    }

	private final String appKey = "YOUR_UMENG_APP_KEY";
	int startCount = 0;
}
