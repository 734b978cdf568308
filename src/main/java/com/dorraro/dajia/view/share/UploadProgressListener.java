/*
 * Turns Qiniu upload progress into PROGRESS_UPDATE broadcasts through SharePublisher.context; the
 * fraction times 100 is truncated, so 0.456 becomes 45.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import android.support.v4.content.LocalBroadcastManager;

final class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
	
	@Override
	public void progress(String key, double percent) {
		Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
		intent.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_UPDATE);
		intent.putExtra("EXTRA_PUBLISH_PROGRESS", (int) (percent * 100));
		LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent);
	}

}
