/*
 * Keeps one manager that gives the Umeng social SDK its platform keys, stores the content each
 * platform should share, and runs sharing and third-party login. The activity field holds the last
 * screen passed to a setter, a share board or login, and share and the profile request both use
 * it. contents keeps one entry per platform, replaced when that platform's setter is called again.
 * login records the platform in authMedia so deleteOauth can remove that authorization later.
 */
package com.dorraro.dajia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dorraro.dajia.view.SharePopupWindow;
import com.dorraro.dajia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟社会化分享和第三方登录。
 * A screen first hands over what each platform should get (shareWeixin, shareQq …), then opens the
 * share board with showPopup; a tap on the board calls share(platform), which sends that
 * platform's content. login authorizes WeChat (1), QQ (2) or Weibo (3) and reports the user's
 * profile to a ShareAuthCallback.
 */
public class SocialShareManager {

    /**
     * These values are what login takes and what ShareAuthCallback receives as platform.
     */
    public static final int PLATFORM_WEIXIN = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_SINA = 3;

    /**
     * 第三方授权结果
     */
    public interface ShareAuthCallback {
        /**
         * The profile map as the platform gives it (screen_name, profile_image_url, openid, uid,
         * nickname, headimgurl, unionid …).
         */
        void onSuccess(int platform, Map<String, String> info);

        void onFailure(int platform, String message);
    }

    /**
     * 某个平台要分享的内容
     */
    private static class ShareContent {
        String title;
        String text;
        String imageUrl;
        /**
         * When set, share sends this bitmap instead of imageUrl.
         */
        Bitmap bitmap;
        String url;
    }

    private static SocialShareManager instance;

    private final Context appContext;
    /**
     * Overwritten by every content setter, share board and login call, so share uses whichever
     * screen set it last.
     */
    private Activity activity;
    private SharePopupWindow popupWindow;
    /**
     * One entry per platform; a new setter call for a platform replaces its earlier content.
     */
    private final Map<SHARE_MEDIA, ShareContent> contents = new HashMap<SHARE_MEDIA, ShareContent>();
    /**
     * Set by login and cleared by deleteOauth.
     */
    private SHARE_MEDIA authMedia;

    private SocialShareManager(Context appContext) {
        this.appContext = appContext;
        // init builds the manager at most once, so the keys are set once per process.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * The first call (from DjApplication) sets the platform keys; every call returns the one
     * manager.
     */
    public static synchronized SocialShareManager init(Context context) {
        if (instance == null) {
            instance = new SocialShareManager(context.getApplicationContext());
        }
        return instance;
    }

    private ShareContent content(Activity activity, SHARE_MEDIA media, String title, String text,
                                 String imageUrl, String url) {
        // Stored so that a later tap on the share board can build the ShareAction on this screen.
        this.activity = activity;
        ShareContent content = new ShareContent();
        content.title = title;
        content.text = text;
        content.imageUrl = imageUrl;
        content.url = url;
        contents.put(media, content);
        return content;
    }

    public void shareWeixin(Activity activity, String title, String text, String imageUrl, String url) {
        content(activity, SHARE_MEDIA.WEIXIN, title, text, imageUrl, url);
    }

    /**
     * 朋友圈只显示标题
     */
    public void shareWeixinCircle(Activity activity, String title, String imageUrl, String url) {
        // The title is passed as the text too, because this platform only shows the title.
        content(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, title, imageUrl, url);
    }

    public void shareQq(Activity activity, String title, String text, String imageUrl, String url) {
        content(activity, SHARE_MEDIA.QQ, title, text, imageUrl, url);
    }

    public void shareQzone(Activity activity, String title, String text, String imageUrl, String url) {
        content(activity, SHARE_MEDIA.QZONE, title, text, imageUrl, url);
    }

    /**
     * 微博只有文字和图片，链接写在文字里
     */
    public void shareSina(Activity activity, String text, String imageUrl) {
        // Title and url are null, so share adds neither; a link has to be written into the text.
        content(activity, SHARE_MEDIA.SINA, null, text, imageUrl, null);
    }

    public void shareSinaBitmap(Activity activity, String text, Bitmap bitmap) {
        // The bitmap is set on the entry just stored, and share prefers it over imageUrl.
        content(activity, SHARE_MEDIA.SINA, null, text, null, null).bitmap = bitmap;
    }

    /**
     * 弹出分享面板，url供复制链接
     */
    public void showPopup(Activity activity, String url) {
        show(activity, new SharePopupWindow(activity, url));
    }

    /**
     * 带编辑和删除的分享面板
     */
    public void showPopupWithActions(Activity activity, String url, boolean hasEditAction,
                                     View.OnClickListener editListener,
                                     View.OnClickListener deleteListener) {
        show(activity, new SharePopupWindow(activity, url, hasEditAction, editListener, deleteListener));
    }

    private void show(Activity activity, SharePopupWindow popup) {
        this.activity = activity;
        // Any board still open is closed first, so at most one board is showing.
        dismissPopup();
        popupWindow = popup;
        // Anchored to the window's decor view at the bottom edge with no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the board was already closed.
        popupWindow = null;
    }

    /**
     * 把之前交给该平台的内容分享出去；没有内容时什么也不做
     */
    public void share(SHARE_MEDIA media) {
        ShareContent content = contents.get(media);
        // Without content for this platform, or if no screen was ever recorded, nothing is sent
        // and no toast appears.
        if (content == null || activity == null) {
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(media).setCallback(new ShareResultListener());
        // Empty parts are skipped: a Weibo share has neither title nor url, so only its text and
        // image are added.
        if (!TextUtils.isEmpty(content.title)) {
            action.withTitle(content.title);
        }
        if (!TextUtils.isEmpty(content.text)) {
            action.withText(content.text);
        }
        // Bitmap first, then image url; when both are empty the share carries no image.
        if (content.bitmap != null) {
            action.withMedia(new UMImage(activity, content.bitmap));
        } else if (!TextUtils.isEmpty(content.imageUrl)) {
            action.withMedia(new UMImage(activity, content.imageUrl));
        }
        if (!TextUtils.isEmpty(content.url)) {
            action.withTargetUrl(content.url);
        }
        action.share();
    }

    /**
     * 第三方登录：1微信，2QQ，3微博。授权后取用户资料交给callback
     */
    public void login(Activity activity, final int platform, final ShareAuthCallback callback) {
        this.activity = activity;
        // Any number other than 1 or 3 maps to QQ, e.g. 0 or 4.
        authMedia = toMedia(platform);
        UMShareAPI.get(appContext).doOauthVerify(activity, authMedia, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // Authorization alone does not give the profile, so a second request fetches it,
                // using the activity field, which a later call could have replaced.
                UMShareAPI.get(appContext).getPlatformInfo(SocialShareManager.this.activity, media,
                        new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> info) {
                                // The platform's map is passed on as it is, keyed by that
                                // platform's own field names.
                                callback.onSuccess(platform, info);
                            }

                            @Override
                            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                                callback.onFailure(platform, "获取用户信息失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA media, int action) {
                                // Cancelling the profile step is reported with the same message as
                                // cancelling the authorization.
                                callback.onFailure(platform, "取消授权");
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                callback.onFailure(platform, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                callback.onFailure(platform, "取消授权");
            }
        });
    }

    /**
     * 第三方登录没有完成时删掉这次的授权，下次登录重新授权
     */
    public void deleteOauth(Activity activity) {
        // Nothing to remove if login has not run since the last delete.
        if (authMedia == null) {
            return;
        }
        UMShareAPI.get(appContext).deleteOauth(activity, authMedia, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
        // Cleared at once, without waiting for the SDK's result, which is ignored.
        authMedia = null;
    }

    /**
     * 授权和分享的结果要从Activity的onActivityResult转给SDK
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this call from the screen's onActivityResult, authorization and share results
        // never reach the listeners.
        UMShareAPI.get(appContext).onActivityResult(requestCode, resultCode, data);
    }

    private static SHARE_MEDIA toMedia(int platform) {
        switch (platform) {
            case PLATFORM_WEIXIN:
                return SHARE_MEDIA.WEIXIN;
            case PLATFORM_SINA:
                return SHARE_MEDIA.SINA;
            case PLATFORM_QQ:
            default:
                // QQ and any unknown value fall through to the same result.
                return SHARE_MEDIA.QQ;
        }
    }

    /**
     * Static, so it keeps no reference to the manager; a cancelled share shows no toast.
     */
    static class ShareResultListener implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA media) {
            ToastUtil.getInstance().showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            ToastUtil.getInstance().showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    }
}
