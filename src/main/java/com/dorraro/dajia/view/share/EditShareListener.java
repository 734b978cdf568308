/*
 * Handles the reply to a label-edit request: a code other than 10000 shows the reply's msg
 * centred; otherwise the publish goes on.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

final class EditShareListener implements
		Response.Listener<JSONObject> {
	
	final String shaibeiId;

	EditShareListener(String shaibeiId) {
		this.shaibeiId = shaibeiId;
	}
	@Override
	public void onResponse(JSONObject response) {
		if (JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showCentered(msg);
		} else {
			// With no shaibeiId the image is uploaded from this reply; with one, that id is
			// submitted directly as the picture id.
			if (shaibeiId == null) {
				SharePublisher.uploadImage(response);
			} else {
				SharePublisher.submitShaibei(shaibeiId);
			}
		}
	}
}
