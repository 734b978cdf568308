package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * Handles the response to the add request sent when the user was not followed. On success the row
 * switches to the followed look.
 */
class UnfollowResponseListener2 implements Response.Listener<JSONObject> {
	final FunsClickListener owner;
	
	UnfollowResponseListener2(FunsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		// Failure toasts the server's msg and leaves the row unchanged.
		if(code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			return;
		}
		owner.owner.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
		owner.owner.followButton.setTextColor(owner.owner.context.getResources().getColor(
					R.color.des_text));
		owner.owner.followButton.setText(owner.owner.context.getString(R.string.followed));
		// The flag is updated so the next tap sends a delete request.
		owner.owner.userProfile.setFollowing(true);
		ToastUtil.getInstance().showShort(owner.owner.rootView.getContext().getString(R.string.follwed_success));
	}

}
