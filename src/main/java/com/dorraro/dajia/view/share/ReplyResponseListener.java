/*
 * Handles the server response on the story detail screen for the up button. On code 10000 it
 * selects the button, raises its number by one, adds the current user's avatar (or a default one)
 * through addLikeAvatar and may show a credit message; any other code shows the reply's msg.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ReplyResponseListener implements Listener<JSONObject> {
	final MJStoryDetailActivity activity;

	ReplyResponseListener(MJStoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (JsonUtils.getInt(response, "code") == 10000) {
			activity.upButton.setSelected(true);
			// The count is parsed from the button's own text, so that text must hold a plain
			// integer.
			int upNum = Integer.parseInt(activity.upButton.getText().toString()) + 1;

			activity.upButton.setText(upNum + "");
			String localAvator = AppSettings.getString("SETTING_USER_AVATAR");
			if (TextUtils.isEmpty(localAvator)) {
				localAvator = "http://static.api.example/default_avatar.png";
			}

			activity.addLikeAvatar(localAvator);
			String creditMsg = null;
			// Reading data.credit_info.msg sits inside a try block, so if any part is missing
			// creditMsg stays null and no toast is shown.
			try {
				creditMsg = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(response, "data"), "credit_info"), "msg");
			} catch (Exception e) {
			}
			if (!TextUtils.isEmpty(creditMsg)) {
				ToastUtil.getInstance().showShort(creditMsg);
			}
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		}
	}
}
