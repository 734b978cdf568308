/*
 * Volley success callback for the follow request on MeShareActivity, run on the main thread.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener<JSONObject> {
	final MeShareActivity activity;

	FollowResponseListener(MeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// On code 10000 the button gets the not-followed look (circle_red text, add_follow label),
		// following is set to false and a success toast appears; any other code shows the server's
		// msg instead.
		if (JsonUtils.getInt(response, "code") == 10000) {
			activity.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
			activity.followButton.setTextColor(activity.activityContext.getResources().getColor(R.color.circle_red));
			activity.followButton.setText(activity.getString(R.string.add_follow));
			activity.following = false;
			ToastUtil.getInstance().showShort(activity.getString(R.string.add_follow_success));
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		}
	}			
}
