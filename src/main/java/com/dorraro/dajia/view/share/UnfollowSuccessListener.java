/*
 * Handles the server reply to an unfollow request from a ShareSearchPersonHolder, mirroring
 * FollowSuccessListener. On code 10000 it clears the item's expanded flag, restores the button's
 * follow look and broadcasts the user id with EXTRA_IS_ATTENTION false, so share lists drop the
 * followed weight. Any other code shows the server msg.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UnfollowSuccessListener implements Response.Listener<JSONObject> {

    final ShareSearchPersonHolder owner;

    UnfollowSuccessListener(ShareSearchPersonHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            // Clearing expanded makes the next click send a follow again and keeps the unfollowed
            // look when the item is bound again.
            owner.item.setExpanded(false);
            owner.followLayout
                    .setBackgroundResource(R.drawable.icon_guanzhu_background_no);
            owner.followText
                    .setTextColor(owner.context.getResources().getColor(
                            R.color.circle_red));
            owner.followText.setText(owner.context
                    .getString(R.string.add_follow));
            Intent mIntent = new Intent(
                    "com.dorraro.dajia.action.broadcast_share_list_noti");
            // The title serves as the user id, the same value the unfollow request used.
            mIntent.putExtra(
                    "EXTRA_ATTENTION_USERID",
                    owner.item.getTitle());
            mIntent.putExtra("EXTRA_IS_ATTENTION", false);
            LocalBroadcastManager.getInstance(owner.context).sendBroadcast(
                    mIntent);
            ToastUtil.getInstance().showShort(
                    owner.itemView.getContext().getString(
                            R.string.add_follow_success));
        }
    }
}
