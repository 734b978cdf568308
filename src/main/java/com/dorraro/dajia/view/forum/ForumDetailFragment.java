/*
 * Hosts one forum page in a WebView. It reads the page URL from its arguments, configures the
 * WebView with JavaScript, DOM storage, app cache and an app-specific user-agent suffix, and then
 * loads the page. Navigation goes through ForumWebViewClient and ForumWebChromeClient. Page
 * scripts call back through a JsBridge registered as DJNativeAPI, whose messages go to
 * JsApiDispatcher through this fragment's handler. The host activity must be a ForumDetailActivity
 * that also implements ForumDetailCallback, and the public fields hold per-page state for those
 * collaborators.
 */
package com.dorraro.dajia.view.forum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorraro.dajia.R;

import java.util.HashMap;
import java.util.Map;

public class ForumDetailFragment extends Fragment {
    private View rootView;
    ForumDetailActivity host;
    public WebView webView;
    public String url;
    public String forumId;
    public String shareTitle;
    public String shareContent;
    public String shareImage;
    public String shareUrl;
    public ValueCallback<Uri> fileChooserCallback;
    public boolean liked;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * fragment; JsBridge uses it to move work off the JavaScript interface thread.
     */
    private Handler handler = new Handler();
    public Map<String, String> pageParams = new HashMap<String, String>();
    ForumDetailCallback callback;
    public int loadState = 0;
    public JsBridge jsBridge;
    public int pageMode = 1;

    public static interface ForumDetailCallback {
        public void onIndexChanged(int index);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the activity is a ForumDetailActivity that
        // implements ForumDetailCallback.
        host = (ForumDetailActivity) activity;
        callback = (ForumDetailCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forum_detail, container, false);
        return rootView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the fragment is added; when EXTRA_WEBURL is missing, an
        // empty URL is loaded.
        Bundle b = getArguments();
        url = b.getString("EXTRA_WEBURL", "");
        webView = (WebView) view.findViewById(R.id.webview);
        com.umeng.analytics.MobclickAgentJSInterface umeng = new com.umeng.analytics.MobclickAgentJSInterface(getActivity(), webView);
        WebSettings webSettings = webView.getSettings();
        // Used only when the package lookup fails; otherwise the suffix is
        // packageName/versionCode, for example ending in /42, and it is appended after the
        // WebView's default agent.
        String appUserAgent = "com.dorraro.dajia/0";
        try {
            String packageName = getActivity().getPackageName();
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(packageName, 0);
            appUserAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + appUserAgent);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(39);
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new ForumWebChromeClient(this));
        webView.setWebViewClient(new ForumWebViewClient(this));
        webView.loadUrl(url);
        jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "DJNativeAPI");
    }

    public void reloadUrl(String url) {
        webView.loadUrl(url);
        String loadUrl = "javascript:window.location.reload( true )";
        webView.loadUrl(loadUrl);
    }

    class JsBridge {
        // Read by JsApiDispatcher and its listeners, which live outside this class.
        final ForumDetailFragment fragment = ForumDetailFragment.this;

        @JavascriptInterface
        public void send(String message) {
            // JavaScript interface calls arrive off the UI thread, so the message is posted to the
            // handler and processed there by JsApiDispatcher.
            handler.post(new JsApiDispatcher(this, message));
        }

    }

}
