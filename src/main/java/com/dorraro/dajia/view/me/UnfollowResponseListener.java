/*
 * Handles the reply to an unfollow request from the user center. On code 10000 the follow button
 * returns to its unfollowed look and isFollowing becomes false. A local broadcast then tells
 * share-list receivers which user was unfollowed.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UnfollowResponseListener implements Response.Listener<JSONObject> {

	UnfollowResponseListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		// Other codes show the server's msg and keep the followed state.
		if (code != 10000) {
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
		} else {
			owner.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
			owner.followButton.setTextColor(owner.loadColor(R.color.circle_red));
			owner.followButton.setText(owner.getString(R.string.add_follow));
			owner.isFollowing = false;
			ToastUtil.getInstance().showShort(owner.getString(R.string.add_follow_success));
			Intent intent = new Intent("com.dorraro.dajia.action.broadcast_share_list_noti");
			intent.putExtra("EXTRA_ATTENTION_USERID", owner.userId);
			// The false value in EXTRA_IS_ATTENTION is what separates this broadcast from the one
			// sent after following.
			intent.putExtra("EXTRA_IS_ATTENTION", false);
			LocalBroadcastManager.getInstance(owner).sendBroadcast(intent);
		}
	}
}
