/*
 * Routes links clicked in the activity's web view by scheme: app-scheme links start a matching
 * activity, tel links open the dialer, and http or https links load back into the same web view.
 * Every URL is claimed by returning true, so other schemes are ignored.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Implements the WebViewClient. It has two methods - 
 *  one for dealing with error with the webView, the other is for redirecting a scheme. 
 */
class WebViewClientImpl extends WebViewClient {
	
	final WebActivity activity;
	WebViewClientImpl(final WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		if ("com.dorraro.dajia".equals(Uri.parse(url).getScheme())) {
			final Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(intent);
		} else if ("tel".equals(Uri.parse(url).getScheme())) {
			final Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}else if ("http".equals(Uri.parse(url).getScheme())) {
			activity.webView.loadUrl(url);
		}else if ("https".equals(Uri.parse(url).getScheme())) {
			activity.webView.loadUrl(url);
		}

		return true;
	}
	
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The client is detached before reloading, so the failing URL loads once more without this
		// routing or error handling.
		activity.webView.setWebViewClient(null);
		activity.webView.loadUrl(failingUrl);
	}
}
