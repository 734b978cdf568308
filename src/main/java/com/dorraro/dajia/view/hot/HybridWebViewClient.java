/*
 * Routes every link a WebViewFragment's page follows. App-scheme links go to an activity through
 * ACTION_VIEW, tel links open the dialer, and all other links load in the same WebView.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HybridWebViewClient extends WebViewClient {

	final WebViewFragment owner;

	HybridWebViewClient(WebViewFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("com.dorraro.dajia".equals(Uri.parse(url).getScheme())) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			owner.activity.startActivity(intent);
		} else if ("tel".equals(Uri.parse(url).getScheme())) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.activity.startActivity(intent);
		} else {
			owner.webView.loadUrl(url);
		}

		// Always returns true, so the WebView never loads the URL by itself.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Shows the retry layout; RetryClickListener hides it again.
		owner.failedLayout.setVisibility(View.VISIBLE);
	}
}
