/*
 * Handles the follow request's JSON reply. On code 10000 it switches the fragment's follow button
 * to the followed look, sets isFollowing, and sends a local broadcast carrying the author id and
 * true; any other code only toasts the server's msg.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FollowResponseListener2 implements Response.Listener<JSONObject> {
    final ShareDetailFragment fragment;

    FollowResponseListener2(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {

            fragment.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
            fragment.follow.setTextColor(fragment.getResources().getColor(R.color.des_text));
            fragment.follow.setText(fragment.getString(R.string.followed));

            ToastUtil.getInstance().showShort(fragment.getString(R.string.follwed_success));
            // The flag changes only on code 10000; an error reply or a network error (handled by
            // FollowErrorListener2) leaves it as it was.
            fragment.isFollowing = true;

            // UnfollowResponseListener2 sends the same action and extras with false, so receivers
            // see both directions on one action.
            Intent intent = new Intent("com.dorraro.dajia.action.broadcast_share_list_noti");
            intent.putExtra("EXTRA_ATTENTION_USERID", fragment.shareDetail.getUser().getUserId());
            intent.putExtra("EXTRA_IS_ATTENTION", true);

            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);

        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
