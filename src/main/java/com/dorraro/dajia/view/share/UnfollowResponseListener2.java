/*
 * Handles the unfollow request's JSON reply, mirroring FollowResponseListener2: on code 10000 the
 * follow button returns to its unfollowed look, isFollowing becomes false and a local broadcast
 * carries the author id with false; any other code toasts the server's msg.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UnfollowResponseListener2 implements Response.Listener<JSONObject> {

    final ShareDetailFragment fragment;

    UnfollowResponseListener2(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            fragment.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
            // Background, text color and label are all reset, since FollowResponseListener2
            // changes all three.
            fragment.follow.setTextColor(fragment.getResources().getColor(R.color.circle_red));
            fragment.follow.setText(fragment.getString(R.string.add_follow));
            fragment.isFollowing = false;

            ToastUtil.getInstance().showShort(fragment.getString(R.string.add_follow_success));

            // Same action and extras as the follow broadcast, with EXTRA_IS_ATTENTION false.
            Intent intent = new Intent("com.dorraro.dajia.action.broadcast_share_list_noti");
            intent.putExtra("EXTRA_ATTENTION_USERID", fragment.shareDetail.getUser().getUserId());
            intent.putExtra("EXTRA_IS_ATTENTION", false);
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
