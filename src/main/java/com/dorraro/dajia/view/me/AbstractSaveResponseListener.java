/*
 * Handles the profile-save reply: the server's message is always toasted, and only on code 10000
 * is the new text persisted and the activity closed with a success result.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import android.app.Activity;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.ToastUtil;

class AbstractSaveResponseListener implements
		Response.Listener<JSONObject> {

	final AbstractSaveClickListener owner;

	AbstractSaveResponseListener(AbstractSaveClickListener saveClickListener) {
		this.owner = saveClickListener;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		int responseCode = JsonUtils.getInt(jsonObject,
				"code");
		String rs = JsonUtils.getString(jsonObject,
				"msg");
		ToastUtil.getInstance().showShort(rs);
		// Other codes keep the activity open.
		if (responseCode == 10000) {
			// The field is read again at reply time and saved to both settings and the session.
			AppSettings.putString2("SETTING_USER_ABSTRACT",
					owner.activity.profileEdit.getText().toString());
			UserSession.getInstance().setBio(
					owner.activity.profileEdit.getText().toString());
			owner.activity.setResult(Activity.RESULT_OK);
			owner.activity.finish();
		}
	}
}
