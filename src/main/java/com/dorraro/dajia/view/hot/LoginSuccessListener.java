/*
 * After a login request returns, reloads the shared login data through LoginDataManager only when
 * the response code is 10000; any other code is ignored.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.me.LoginDataManager;

import org.json.JSONObject;

class LoginSuccessListener implements Response.Listener<JSONObject> {

	final WebActivity activity;
	LoginSuccessListener(final WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		if (JsonUtils.getInt(response, "code") == 10000) {
			LoginDataManager.getInstance().loadLoginData();
		}
	}
}
