/*
 * Handles the server reply to removing a favorite on the forum detail screen. Any code other than
 * 10000 shows the server's message. Success clears the activity's favorite flag and button
 * selection and confirms with a toast.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class DeleteFavListener implements Response.Listener<JSONObject> {

	final ForumDetailActivity activity;

	DeleteFavListener(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		} else {
			activity.isFavorited = false;
			activity.favoriteButton.setSelected(false);
			ToastUtil.getInstance().showShort(R.string.delete_fav_success);
		}

	}
}
