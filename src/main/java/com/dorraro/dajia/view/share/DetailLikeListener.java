/*
 * Applies a successful like of the story to the detail screen. It marks the like view selected,
 * raises its count by one, adds the user's avatar to the likers and shows any credit message the
 * server returned.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class DetailLikeListener implements Response.Listener<JSONObject> {
	final MJExpDetailActivity activity;
	
	DetailLikeListener(MJExpDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject obj) {
		if (JsonUtils.getInt(obj, "code") != 10000) {
			String message = JsonUtils.getString(obj, "msg");
			ToastUtil.getInstance().showShort(message);
			return;
		}

		activity.upView.setSelected(true);
		// The count is read back from the label text rather than kept in a field, so the label
		// must hold a plain integer.
		int count = Integer.parseInt(activity.upView.getText().toString()) + 1;
		activity.upView.setText(count + "");

		String userAvatar = AppSettings.getString("SETTING_USER_AVATAR");
		// With no stored avatar, a fixed default image URL is used instead.
		if (TextUtils.isEmpty(userAvatar)) {
			userAvatar = "http://static.example/default_avatar.png";
		}
		activity.addLikeAvatar(userAvatar);

		String creditTip = null;
		// A missing data or credit_info object leaves creditTip null, so no tip is shown.
		try {
			creditTip = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(obj, "data"), "credit_info"), "msg");
		} catch (Exception ignored) {}

		if (!TextUtils.isEmpty(creditTip)) {
			ToastUtil.getInstance().showShort(creditTip);
		}
	}
	
}
