/*
 * Runs once per process, before any screen. It stores the instance, sets up the helpers that need
 * a context, fixes the device id and photo directory, then starts the app's service, login data
 * and activity tracking, and last the analytics, chat, share and Taobao SDKs.
 */
package com.dorraro.dajia;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.AlibabaSDK;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.bean.SearchResult;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.me.LoginDataManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 应用入口：在任何界面打开之前初始化各个单例和第三方SDK，并保存界面之间传递的全局状态。
 */
public class DjApplication extends Application {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "official";

    private static DjApplication instance;

    /**
     * 拍照图片保存的目录
     */
    public static String photoDir;

    /**
     * 服务器时间减去本机时间（毫秒），启动时由配置接口算出，接口签名用它校正时间
     */
    public static long serverTimeOffset = 0;

    /**
     * 升级后是否要删除旧名字的快捷方式再重新创建
     */
    public boolean needUpdateShortcut = true;

    /**
     * MainActivity下次显示时要切换到的tab，用过后清空
     */
    public String pendingTabTag = "";

    /**
     * ForumMainFragment下次创建时要选中的版块，用过后清空
     */
    public String pendingForumId = "";

    /**
     * 启动配置里服务器指定的首个tab
     */
    public String initialTab = "";

    /**
     * 链接指定的晒单列表tab和子tab
     */
    public String shareTab = "";
    public String shareSubTab = "";

    /**
     * 商品分类数据，两个商品页面共用
     */
    public SearchResult productData;
    public SearchResult searchResult;

    /**
     * 聊天对象的昵称和头像，按用户id缓存
     */
    public Map<String, UserInfo2> userCache = new HashMap<String, UserInfo2>();

    /**
     * Returns null until onCreate has run.
     */
    public static DjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so code started below can reach the application through
        // getInstance.
        instance = this;

        ScreenUtils.initialize(this);
        // Settings must be ready before initDeviceInfo, which reads and writes the saved device
        // id.
        AppSettings.init(this);
        ToastUtil.setContext(this);
        LoadingPopup.setContext(this);

        initDeviceInfo();
        // Only the path is computed; the directory is not created here.
        photoDir = new File(Environment.getExternalStorageDirectory(), "dajia/photo").getAbsolutePath();

        DjService.init(this);
        LoginDataManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // 统计
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APP_KEY, UMENG_CHANNEL));
        // 聊天
        ChatManager.init(this);
        // 分享和第三方登录
        SocialShareManager.init(this);
        // 淘宝商品页
        AlibabaSDK.asyncInit(this, new TaobaoInitCallback(this));
    }

    /**
     * The device id is made once and kept in the settings, so it stays the same across launches.
     */
    private void initDeviceInfo() {
        String uuid = AppSettings.getString(AppSettings.KEY_UUID);
        // An empty or missing value, as on first launch or after app data is cleared, makes a new
        // random id that is saved right away.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppSettings.putString2(AppSettings.KEY_UUID, uuid);
        }
        FilePathUtils.deviceId = uuid;
        // Relies on ScreenUtils being initialized above: a width of exactly 480 counts as small,
        // 481 does not.
        FilePathUtils.isSmallScreen = ScreenUtils.getScreenWidth() <= 480;
    }
}
