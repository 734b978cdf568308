package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class AvatarUploadListener implements Response.Listener<JSONObject> {

	/**
	 * Closes the uploading popup. On success the new avatar URL from data is saved in settings and
	 * in the session, so the Me tab shows it too.
	 */
	AvatarUploadListener(MeInfoAvtivity owner) {
		this.owner = owner;
	}

	private final MeInfoAvtivity owner;

	@Override
	public void onResponse(JSONObject response) {
		owner.popupWindow.dismiss();
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			if (data != null) {
				String avatar = JsonUtils.getString(data, "avatar");
				AppSettings.putString2("SETTING_USER_AVATAR", avatar);
				UserSession.getInstance().setAvatar(avatar);
			}
			ToastUtil.getInstance().showShort(R.string.toast_updatephoto_success);
		} else {
			ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
		}
	}
}
