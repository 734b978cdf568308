/*
 * When the failure layout is tapped, hides it and reloads the WebView of a WebViewFragment.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final WebViewFragment owner;

	RetryClickListener(WebViewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.failedLayout.setVisibility(View.GONE);
		owner.webView.reload();
	}
}
