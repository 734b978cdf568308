/*
 * Hosts an H5 page in a WebView and bridges it to native features. The URL and optional title come
 * from intent extras in both onCreate and onNewIntent, and a message log id in the extras is
 * reported to the server. The page calls native code through the DJNativeAPI object, whose send
 * posts each message to the main-thread handler, and native code answers by running
 * window.DJNativeAPI.onMessage with a JSON object carrying an id taken from requestIds. The action
 * bar adds share and shopping cart buttons, and cart info is reloaded on resume when needsRefresh
 * is set.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.AlertPopup;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebActivity用于在App内完整显示H5
 */
public class WebActivity extends BaseActionBarActivity implements View.OnClickListener {

    Context context;
    WebView webView;
    /**
     * 网页标题
     */
    private String pageTitle;

    /**
     * 商品名
     */
    String productName;
    /**
     * 调用系统分享弹框传递的分享标题
     */
    String shareTitle;
    /**
     * 调用系统分享弹框传递的分享描述
     */
    String shareDesc;
    /**
     * 分享缩略图url
     */
    String shareImage;

    /**
     * H5调用native分享传递的分享text
     */
    String shareText;
    /**
     * Pending callback from the page awaiting a Uri; onActivityResult answers it for request code
     * 11 and then clears it.
     */
    ValueCallback<Uri> fileCallback;
    private TextView shopCartTime;
    /**
     * 购物车按钮
     */
    private View shopCartView;
    /**
     *需要传入的url
     */
    private String url;
    TextView shopCartNumber;
    View shopCartImage;
    private Handler handler = new Handler();
    /**
     * When 1, the back button is forwarded to the page as a headerLeftBtnClick message instead of
     * navigating back.
     */
    int headerMode = 0;
    /**
     * Maps a bridge method name, such as "login" or "pay", to the id of the page's pending
     * request, so a later answer can echo that id back.
     */
    Map<String, String> requestIds = new HashMap<>();
    /**
     * When true, onResume reloads the cart info.
     */
    boolean needsRefresh = false;
    ImageView shareButton;
    TextView rightText;
    Handler messageHandler = new WebActivityHandler(this);
    IWXAPI wxApi;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 微信响应的广播接收器
    WxResponseReceiver wxReceiver;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册至微信
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        // wxApi is later used by the receiver to decode WeChat result intents.
        wxApi.registerApp(APP_ID);

        setContentView(R.layout.activity_web);
        // With no EXTRA_WEBURL only a toast is shown and url keeps its previous value, which in
        // onCreate is null.
        if (TextUtils.isEmpty(this.getIntent().getStringExtra("EXTRA_WEBURL"))) {
            ToastUtil.getInstance().showShort(R.string.network_error);
        } else {
            url = this.getIntent().getStringExtra("EXTRA_WEBURL");
        }
        pageTitle = this.getIntent().getStringExtra("EXTRA_MSG_TITLE");
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        final String logId = getIntent().getStringExtra("EXTRA_MSG_LOG_ID");
        if (!TextUtils.isEmpty(logId)) {
            fetchMessageLog(logId);
        }

        context = WebActivity.this;
        // The share button starts hidden; shareButton is assigned in createCustomView, which
        // therefore has to run before this line.
        shareButton.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        new MobclickAgentJSInterface(this, webView);

        WebSettings webSetting = webView.getSettings();
        // Fallback suffix kept when the package info lookup fails.
        String userAgent = "com.dorraro.dajia/0";
        try {
            final String packageName = context.getPackageName();
            // Example: versionCode 42 yields "<package name>/42", which is appended to the
            // WebView's default user agent after a space.
            userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        webSetting.setUserAgentString(webSetting.getUserAgentString() + " " + userAgent);
        // 允许使用文件系统
        webSetting.setAllowFileAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCacheEnabled(true);
        // 设置缓存路径
        webSetting.setAppCachePath(getCacheDir().getAbsolutePath());
        // 允许localStorage
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(39);

        // 获取焦点
        webView.requestFocusFromTouch();

        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(url);
        // The page reaches JsBridge.send under the JavaScript name DJNativeAPI.
        webView.addJavascriptInterface(new JsBridge(), "DJNativeAPI");

        // The receiver unregisters itself from LocalBroadcastManager after handling its first
        // broadcast.
        wxReceiver = new WxResponseReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to the share manager, whatever the request code.
        SocialShareManager.init(context).handleActivityResult(requestCode, resultCode, data);


        if (requestCode == 11) {
            if (null == fileCallback) {
                return;
            }
            // A non-OK result or null data yields null for the callback.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            fileCallback.onReceiveValue(result);

            // Cleared so a later result cannot answer the same callback twice.
            fileCallback = null;
        }

        // Request code 9 is the login result: on success the page receives the stored user
        // profile, otherwise a JSON error with code -32001 and a login prompt message, both tagged
        // with the id saved under "login".
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            String user_id = AppSettings.getString("SETTING_USER_ID");
            JSONObject onSuccessResponse = new JSONObject();
            try {
                // Login counts as successful only when a user id is now stored, even though the
                // result code was OK.
                if (!TextUtils.isEmpty(user_id)) {
                    //登录成功，向页面返回用户信息
                    String sessionKey = AppSettings.getString("SETTING_USER_ID");
                    String sessionId = AppSettings.getString("SETTING_USER_TOKEN");
                    JSONObject json = new JSONObject();
                    json.put("user_id", sessionKey);
                    json.put("token", sessionId);
                    json.put("avatar", AppSettings.getString("SETTING_USER_AVATAR"));
                    json.put("user_name", AppSettings.getString("SETTING_USER_NAME"));
                    json.put("phone", AppSettings.getString("SETTING_USER_PHONE"));
                    json.put("qq_openid", AppSettings.getString("SETTING_USER_QQ_ID"));
                    json.put("weixin_openid", AppSettings.getString("SETTING_USER_WECHAT_ID"));
                    onSuccessResponse.put("result", json);
                    onSuccessResponse.put("id", requestIds.get("login"));
                    // 作为JS字符串字面量转义，防止用户数据中的引号破坏脚本
                    String jsonStr = JSONObject.quote(onSuccessResponse.toString());
                    webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + jsonStr + ")");
                } else {
                    //登录失败，向页面返回错误信息
                    JSONObject errorObj = new JSONObject();
                    errorObj.put("code", -32001);
                    errorObj.put("message", "请登陆后再试");
                    onSuccessResponse.put("error", errorObj);
                    onSuccessResponse.put("id", requestIds.get("login"));
                    String jsonStr = JsonUtils.toScriptString(onSuccessResponse);
                    webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + jsonStr + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a native popup described by the page: type "confirm" opens a LeaveConfirmPopup whose
     * button texts are overridden only when given, and type "alert" opens an AlertPopup; any other
     * type shows nothing. For both, a non-empty message is shown in place of the title.
     */
    void showDialog(JSONObject jData) {

        String buttonType = JsonUtils.getString(jData, "type");
        JSONObject data = JsonUtils.getJsonObject(jData, "data");
        String title = JsonUtils.getString(data, "title");
        String message = JsonUtils.getString(data, "message");
        String yesBtnText = JsonUtils.getString(data, "yes_btn_text");
        String noBtnText = JsonUtils.getString(data, "no_btn_text");

        switch (buttonType) {
            case "confirm":
                ConfirmClickListener listener = new ConfirmClickListener(this);
                LeaveConfirmPopup confirmPopup = new LeaveConfirmPopup(this);
                if (!TextUtils.isEmpty(yesBtnText)) {
                    confirmPopup.setConfirmText(yesBtnText);
                }
                if (!TextUtils.isEmpty(noBtnText)) {
                    confirmPopup.setCancelText(noBtnText);
                }
                confirmPopup.setActionListener(listener);
                if (!TextUtils.isEmpty(message)) {
                    confirmPopup.setTitle(message);
                } else {
                    confirmPopup.setTitle(title);
                }
                confirmPopup.showLayout(R.layout.activity_web);
                break;
            case "alert":
                AlertPopup alertPopup = new AlertPopup(this);
                if (!TextUtils.isEmpty(message)) {
                    alertPopup.showAlert(R.layout.activity_web, message);
                } else {
                    alertPopup.showAlert(R.layout.activity_web, title);
                }
                break;
        }
    }

    /**
     * Reuses this activity for a new intent: the URL, title and message log are read as in
     * onCreate, then the URL is loaded into the existing WebView, so an intent without a URL
     * reloads the previous one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (TextUtils.isEmpty(intent.getStringExtra("EXTRA_WEBURL"))) {
            ToastUtil.getInstance().showShort(R.string.network_error);
        } else {
            url = intent.getStringExtra("EXTRA_WEBURL");
        }
        pageTitle = intent.getStringExtra("EXTRA_MSG_TITLE");
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        final String logId = intent.getStringExtra("EXTRA_MSG_LOG_ID");
        if (!TextUtils.isEmpty(logId)) {
            fetchMessageLog(logId);
        }

        webView.loadUrl(url);
        webView.addJavascriptInterface(new JsBridge(), "DJNativeAPI");
    }

    /**
     * Builds the action bar's custom area: favorite is hidden, share and cart forward clicks to
     * onClick, and the cart count, time and image views are kept for later updates.
     */
    @Override
    public View createCustomView() {
        View customView = inflateLayout(R.layout.article_action_btn);

        customView.findViewById(R.id.action_favorite).setVisibility(View.GONE);

        shareButton = (ImageView) customView.findViewById(R.id.action_share);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(this);

        shopCartView = customView.findViewById(R.id.shop_cart);
        shopCartView.setOnClickListener(this);
        shopCartNumber = (TextView) customView.findViewById(R.id.shop_cart_number);

        // The tag holds the cart count as an Integer, starting at 0.
        shopCartNumber.setTag(Integer.valueOf(0));
        shopCartTime = (TextView) customView.findViewById(R.id.shop_cart_time);
        shopCartView.setVisibility(View.VISIBLE);
        shopCartImage = customView.findViewById(R.id.shop_cart_img);
        rightText = (TextView) customView.findViewById(R.id.right_text);

        return customView;
    }

    /**
     * 返回按钮事件
     */
    @Override
    public void onBackPressed() {
        // Back handling order: a page that owns the header gets a headerLeftBtnClick message; else
        // WebView history is walked back; else, when this is the top activity, it finishes and
        // opens the splash action; otherwise default back behaviour runs.
        if (headerMode == 1) {
            JSONObject onSuccessResponse = new JSONObject();

            try {
                onSuccessResponse.put("method", "headerLeftBtnClick");
                // JSONObject.put with a null value removes the key, so the message carries only
                // method.
                onSuccessResponse.put("params", null);
                String jsonStr = JsonUtils.toScriptString(onSuccessResponse);
                webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + jsonStr + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (ActivityTracker.isTopActivity(this)) {
            finish();
            startActivity(new Intent("com.dorraro.dajia.action.splash"));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Object exposed to page JavaScript; only send is annotated, so it is the only method the page
     * can call.
     */
    class JsBridge {
        final WebActivity activity = WebActivity.this;

        /**
         * It will be invoked by H5
         *
         * @param jsonStr H5传递过来的JSON对象，可能包含数据
         */
        @JavascriptInterface
        public void send(String jsonStr) {
            // JavaScript calls arrive on a WebView background thread, so the message is posted to
            // handler, which was created on the UI thread, and WebMessageHandler runs there.
            handler.post(new WebMessageHandler(this, jsonStr));
        }
    }

    @Override
    public void onClick(View v) {
        // The cart button runs CartCallback only after UserSession's login check; share passes the
        // stored share fields to each platform call, preferring shareText for Sina, then shows the
        // share popup.
        switch (v.getId()) {
            case R.id.shop_cart:
                UserSession.getInstance().checkLogin(this,
                        new CartCallback(this));
                break;
            case R.id.action_share:
                SocialShareManager.init(context).shareWeixin(this, shareTitle, productName, shareImage, shareDesc);
                SocialShareManager.init(context).shareWeixinCircle(this, shareTitle, shareImage, shareDesc);
                SocialShareManager.init(context).shareQq(this, shareTitle, productName, shareImage, shareDesc);
                SocialShareManager.init(context).shareQzone(this, shareTitle, productName, shareImage, shareDesc);

                if (!TextUtils.isEmpty(shareText)) {
                    SocialShareManager.init(context).shareSina(this, shareText, shareImage);
                } else {
                    // Without shareText, the Sina text joins the product name, the description and
                    // a fixed mention, e.g. "Sofa" and "Soft" give "SofaSoft ,@示例应用".
                    SocialShareManager.init(context).shareSina(this, productName + shareDesc + " ,@示例应用", shareImage);
                }

                SocialShareManager.init(context).showPopup(WebActivity.this, shareDesc);
                break;
        }
    }


    /**
     * Reports the opened message log to the server with the stored user id and token; the results
     * go to LoginSuccessListener and LoginErrorListener.
     */
    private void fetchMessageLog(String logId) {
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().markMessagesAsRead(userId, token, 0, logId, new LoginSuccessListener(this), new LoginErrorListener
                (this));
    }

    @Override
    public void onResume() {
        // Analytics page timing starts before super.onResume and ends before super.onPause.
        MobclickAgent.onPageStart("Web展示页");
        super.onResume();
        if (needsRefresh) {
            refreshCart();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("Web展示页");
        super.onPause();
    }

    /**
     * 更新购物车信息
     * Update current shopping cart's information
     */
    final void refreshCart() {
        // Skipped when no user is logged in, i.e. the session user id is empty.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            DjService.getInstance().getCartInfo(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                    new CartSuccessListener(this), new CartErrorListener(this));
        }
    }

    /**
     * 接收微信响应的广播接收器
     */
    class WxResponseReceiver extends BroadcastReceiver implements IWXAPIEventHandler {


        @Override
        public void onReceive(Context context, Intent intent) {
            // handleIntent dispatches a WeChat result to onReq or onResp on this receiver, and the
            // receiver then unregisters itself, so a later broadcast needs a new registration.
            if (wxApi.handleIntent(intent, this)) {
                // 如果启动了微信客户端，并进行了支付请求，此处接收到支付结果，并处理
            }
            // release receiver
            LocalBroadcastManager.getInstance(WebActivity.this.context).unregisterReceiver(wxReceiver);
        }

        @Override
        public void onReq(BaseReq req) {
            
        }

        /**
         * Returns the WeChat result code to the page as result.status_code with the id stored
         * under "pay"; a JSONException is only printed, and whatever was put is still sent.
         */
        @Override
        public void onResp(BaseResp resp) {
            JSONObject onSuccessResponse = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json.put("status_code", resp.errCode);
                onSuccessResponse.put("result", json);
                onSuccessResponse.put("id", requestIds.get("pay"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = JsonUtils.toScriptString(onSuccessResponse);
            webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + jsonStr + ")");
        }
    }

}
