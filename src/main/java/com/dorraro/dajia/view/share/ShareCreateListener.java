package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * First step of an add: on success it starts the image upload.
 */
final class ShareCreateListener implements
		Response.Listener<JSONObject> {

	@Override
	public void onResponse(JSONObject response) {
		// A failure code shows the server message centred and stops the publish, with no progress
		// broadcast sent.
		if (JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showCentered(msg);
		} else {
			SharePublisher.uploadImage(response);
		}
	}
}
