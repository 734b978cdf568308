/*
 * Completion handler for the Qiniu image upload: it either broadcasts a failed publish or passes
 * the stored image id to SharePublisher.submitShaibei. A null response and a reply whose code is
 * not 10000 both send PROGRESS_FAILED through the context SharePublisher holds, so that context
 * must be set before the upload starts.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.hot.ShareTabFragment;

import org.json.JSONObject;

final class ImageUploadListener implements com.qiniu.android.storage.UpCompletionHandler {

	@Override
	public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
		if (response == null) {
			Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
			intent.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_FAILED);
			LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent);
		} else {
			if (JsonUtils.getInt(response, "code") != 10000) {
				String msg = JsonUtils.getString(response, "msg");
				ToastUtil.getInstance().showShort(msg);
				Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
				intent.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_FAILED);
				LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent);
			} else {
				JSONObject data = JsonUtils.getJsonObject(response, "data");
				// With code 10000 but no data object, nothing further happens: no submit and no
				// broadcast.
				if (data != null) {
					String picId = JsonUtils.getString(data, "shaibei_image_id");
					SharePublisher.submitShaibei(picId);
				}
			}
		}
	}

}
