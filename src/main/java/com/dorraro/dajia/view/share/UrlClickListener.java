/*
 * Opens the stored URL with ACTION_VIEW on click, starting from the clicked view's context; a null
 * or empty URL makes the click do nothing.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class UrlClickListener implements OnClickListener {
	final MJStoryDetailActivity activity;
	final String url;

	UrlClickListener(MJStoryDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			v.getContext().startActivity(intent);
		}
	}
}
