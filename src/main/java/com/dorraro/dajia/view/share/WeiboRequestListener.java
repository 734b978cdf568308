/*
 * Receives the result of the Weibo status post; both the response and any WeiboException are
 * ignored.
 */
package com.dorraro.dajia.view.share;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener implements RequestListener {
	
	final WeiboAuthListener listener;
	
	WeiboRequestListener(WeiboAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(String response) {
	}

	@Override
	public void onWeiboException(final WeiboException e) {
	}
}
