/*
 * Handles the reply to the label upload that starts a new share. On code 10000 the whole reply
 * goes to SharePublisher.uploadImage.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.hot.ShareTabFragment;

import org.json.JSONObject;

final class ShareCreateListener implements
		Response.Listener<JSONObject> {

	@Override
	public void onResponse(JSONObject response) {
		// A failure code shows the server message centred and stops the publish, broadcasting the
		// failed progress.
		if (JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showCentered(msg);
			Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
			intent.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_FAILED);
			LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent);
		} else {
			// uploadImage reads the token and the key under data.IMAGE_1 in this same reply.
			SharePublisher.uploadImage(response);
		}
	}
}
