/*
 * On a successful reply (code 10000) to a system message request, reloads the stored login data.
 * Any other code is ignored without notice.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;

class MessageReadResponseListener implements Response.Listener<JSONObject> {

	MessageReadResponseListener(SystemMsgDetailActivity owner){
		this.owner = owner;
	}

	private final SystemMsgDetailActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			LoginDataManager.getInstance().loadLoginData();
		}
	}
}
