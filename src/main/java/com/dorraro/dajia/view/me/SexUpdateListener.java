package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class SexUpdateListener implements Response.Listener<JSONObject> {

	/**
	 * Saves the sex that was sent ("1" or "2" on the wire) once the server accepts it, as the
	 * session keeps it ("男" or "女"); otherwise the server's msg is shown.
	 */
	SexUpdateListener(MeInfoAvtivity owner, String sex) {
		this.owner = owner;
		this.sex = sex;
	}

	private final MeInfoAvtivity owner;
	private final String sex;

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			AppSettings.putString2("SETTING_USER_SEX", "1".equals(sex) ? "男" : "女");
		} else {
			ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
		}
	}
}
