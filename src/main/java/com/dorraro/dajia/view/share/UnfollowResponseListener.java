/*
 * Volley success callback for the unfollow request on MeShareActivity.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UnfollowResponseListener implements Response.Listener<JSONObject> {
	final MeShareActivity activity;

	UnfollowResponseListener(MeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// On code 10000 the button gets the followed look (des_text colour, followed label),
		// following is set to true and a success toast appears; any other code shows the server's
		// msg.
		if (JsonUtils.getInt(response, "code") == 10000) {
			activity.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
			activity.followButton.setTextColor(activity.activityContext.getResources().getColor(R.color.des_text));
			activity.followButton.setText(R.string.followed);
			activity.following = true;
			ToastUtil.getInstance().showShort(activity.getString(R.string.follwed_success));
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		}
	}
}
