/*
 * Handles the server reply to a follow request from the user center, where code 10000 means
 * success. On success the button switches to its followed look and isFollowing becomes true. A
 * local broadcast then tells share-list receivers which user is now followed.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FollowSuccessListener implements Response.Listener<JSONObject> {

	FollowSuccessListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		// Any other code shows the server's msg text and leaves the UI as it was.
		if (code != 10000) {
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
		} else {
			owner.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
			owner.followButton.setTextColor(owner.loadColor(R.color.des_text));
			owner.followButton.setText(owner.getString(R.string.followed));
			owner.isFollowing = true;
			ToastUtil.getInstance().showShort(owner.getString(R.string.follwed_success));
			Intent intent = new Intent("com.dorraro.dajia.action.broadcast_share_list_noti");
			intent.putExtra("EXTRA_ATTENTION_USERID", owner.userId);
			intent.putExtra("EXTRA_IS_ATTENTION", true);
			LocalBroadcastManager.getInstance(owner).sendBroadcast(intent);
		}
	}
}
