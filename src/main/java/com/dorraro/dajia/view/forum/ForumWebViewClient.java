/*
 * Routes every link the page follows: URLs with the app's own com.dorraro.dajia scheme open
 * through a VIEW intent, and everything else loads in the same WebView.
 */
package com.dorraro.dajia.view.forum;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForumWebViewClient extends WebViewClient {
    final ForumDetailFragment fragment;

    ForumWebViewClient(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A URL without a scheme yields null and takes the WebView branch; returning true stops
        // the WebView from handling the request on its own.
        if ("com.dorraro.dajia".equals(scheme)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            fragment.startActivity(intent);
        } else {
            fragment.webView.loadUrl(url);
        }
        return true;
    }

}
