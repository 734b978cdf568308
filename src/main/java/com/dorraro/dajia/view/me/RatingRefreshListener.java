/*
 * On a reply with code 10000 to a request from the rating detail page, reloads the login data held
 * by LoginDataManager. Other replies are ignored.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;

class RatingRefreshListener implements Response.Listener<JSONObject> {

	RatingRefreshListener(SingleRatingDetailActivity owner){
		this.owner = owner;
	}

	private final SingleRatingDetailActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			LoginDataManager.getInstance().loadLoginData();
		}
	}
}
