/*
 * Callback for the Sina Weibo authorisation started by PublishClickListener, holding the already
 * prefixed text.
 */
package com.dorraro.dajia.view.share;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class SinaAuthListener implements UMAuthListener {
	final PublishClickListener publishListener;
	final String content;

	SinaAuthListener(PublishClickListener publishListener, String content) {
		this.publishListener = publishListener;
		this.content = content;
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		// The bitmap, tags, products and activity id are read from the activity when authorisation
		// completes, not when the button was pressed; error and cancel publish nothing.
		publishListener.activity.publish(publishListener.activity.localBitmap, publishListener.activity.cropPicName, publishListener.activity.tagInfoList, publishListener.activity.unbindProducts,
				content, publishListener.activity.huodongId);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
	}
}
