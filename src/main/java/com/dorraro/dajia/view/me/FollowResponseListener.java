/*
 * Handles the reply to the deleteFollow request sent from a user row's follow button. On code
 * 10000 it restores the add-follow look, marks the Fan as not followed and toasts a success
 * string. Any other code only toasts the server's msg and leaves the row unchanged.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener<JSONObject> {
	final FunsClickListener owner;
	FollowResponseListener(FunsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if(code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			return;
		}
		owner.owner.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
		owner.owner.followButton.setTextColor(owner.owner.context.getResources().getColor(
				R.color.circle_red));
		owner.owner.followButton.setText(owner.owner.context.getString(R.string.add_follow));
		// Clearing the model flag makes the next tap on the button send addFollow instead of
		// deleteFollow.
		owner.owner.userProfile.setFollowing(false);
		ToastUtil.getInstance().showShort(owner.owner.rootView.getContext().getString(R.string.add_follow_success));
	}
}
