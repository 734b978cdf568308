/*
 * Base fragment hosting a WebView as a hybrid page. It builds its view once, configures the
 * WebView, routes links through HybridWebViewClient and exposes a JavaScript bridge named
 * DJNativeAPI. Subclasses supply initViews, initListeners and afterViewCreated, which run in that
 * order during the first onCreateView. Page messages arrive through JsBridge and are posted to a
 * Handler. Results for request code 9 are sent back to the page by calling
 * window.DJNativeAPI.onMessage.
 */
package com.dorraro.dajia.view.hot;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgentJSInterface;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for webview fragment.
 */

public abstract class WebViewFragment extends BaseFragment {
    protected View rootView;
    protected WebView webView;
    public ValueCallback<Uri> fileCallback;
    /**
     * Set in onAttach; onCreateView relies on it for the user agent, the cache path and the
     * analytics interface.
     */
    protected Activity activity;
    /**
     * Shown by HybridWebViewClient on a load error and hidden again by RetryClickListener.
     */
    RelativeLayout failedLayout;
    /**
     * Only the "login" entry is read here, as the id of the reply built in onActivityResult.
     */
    public Map<String, String> params = new HashMap<String, String>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the inflated view on later calls, which keeps the WebView and its page; the setup
        // below runs once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflateLayout(R.layout.fragment_lookup_biz);

        webView = (WebView) rootView.findViewById(R.id.webview);
        failedLayout = (RelativeLayout) rootView.findViewById(R.id.load_failed_layout);
        failedLayout.setOnClickListener(new RetryClickListener(this));

        initViews();
        initListeners();

        afterViewCreated(rootView);

        new MobclickAgentJSInterface(activity, webView);

        WebSettings settings = webView.getSettings();
        // Fallback suffix used when the package lookup fails.
        String userAgent = "com.dorraro.dajia/0";
        try {
            String packageName = activity.getPackageName();
            // Example: a version code of 12 gives the package name, a slash and 12, which is
            // appended to the default user agent after a space.
            userAgent = packageName + "/" + activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);// 可用JS
        settings.setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(39); // 初始加载的时候缩小
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new HybridWebViewClient(this));

        // Pages reach the bridge as window.DJNativeAPI, the same name onActivityResult calls
        // onMessage on.
        webView.addJavascriptInterface(new JsBridge(), "DJNativeAPI");

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 is handled. A non-empty stored user id decides between the success
        // reply and the error reply.
        if (requestCode == 9) {
            String token = AppSettings.getString("SETTING_USER_ID");

            JSONObject responseMessage = new JSONObject();

            try {
                if (!TextUtils.isEmpty(token)) {
                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String userToken = AppSettings.getString("SETTING_USER_TOKEN");
                    JSONObject result = new JSONObject();
                    result.put("user_id", userId);
                    result.put("token", userToken);
                    result.put("avatar", AppSettings.getString("SETTING_USER_AVATAR"));
                    result.put("user_name", AppSettings.getString("SETTING_USER_NAME"));
                    result.put("phone", AppSettings.getString("SETTING_USER_PHONE"));
                    result.put("qq_openid", AppSettings.getString("SETTING_USER_QQ_ID"));
                    result.put("weixin_openid", AppSettings.getString("SETTING_USER_WECHAT_ID"));

                    responseMessage.put("result", result);
                    // If params has no "login" entry, put with a null value leaves the id key out.
                    responseMessage.put("id", params.get("login"));

                    // quoted as a string literal so that quotes in the values cannot break the script
                    String messageJson = JSONObject.quote(responseMessage.toString());

                    webView.loadUrl(
                            "javascript:window.DJNativeAPI.onMessage(" + messageJson + ")");
                } else {
                    // Failure reply that carries an error object with a code and a message in
                    // place of result.
                    JSONObject error = new JSONObject();
                    error.put("code", -32001);
                    error.put("message", "请登陆后再试");

                    responseMessage.put("error", error);
                    responseMessage.put("id", params.get("login"));

                    String messageJson = JSONObject.quote(responseMessage.toString());

                    webView.loadUrl(
                            "javascript:window.DJNativeAPI.onMessage(" + messageJson + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void initViews();

    protected abstract void afterViewCreated(View view);

    protected abstract void initListeners();

    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Object exposed to page scripts; only methods marked with JavascriptInterface can be called
     * from them.
     */
    class JsBridge {
        final WebViewFragment fragment = WebViewFragment.this;

        @JavascriptInterface
        public void send(final String message) {
            // The WebView calls this on a background thread, so the message is posted to the
            // handler and JsBridgeTask runs on the handler's thread.
            handler.post(new JsBridgeTask(this, message));
        }
    }
}
