/*
 * Opens the app's web screen for the URL given at construction when the view is clicked, starting
 * it from the detail activity.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WebLinkClickListener implements OnClickListener {
	final MJExpDetailActivity activity;
	final String url;
	
	WebLinkClickListener(MJExpDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.web");
		intent.putExtra("EXTRA_WEBURL", url);
		activity.startActivity(intent);
	}
	
}
