/*
 * Handles the server reply to a follow request sent from a ShareSearchPersonHolder. Any code other
 * than 10000 only shows the server's msg as a toast. Otherwise the holder's item is marked as
 * followed and its button is restyled in place. A local broadcast then tells listening share lists
 * which user is now followed.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FollowSuccessListener implements Response.Listener<JSONObject> {

    final ShareSearchPersonHolder owner;

    FollowSuccessListener(ShareSearchPersonHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject arg0) {
        int code = JsonUtils.getInt(arg0, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(arg0, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            // Setting expanded keeps the followed look when fillView binds this item again, and
            // makes the next click on the button send an unfollow.
            owner.item.setExpanded(true);
            owner.followLayout
                    .setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
            owner.followText
                    .setTextColor(owner.context.getResources().getColor(
                            R.color.des_text));
            owner.followText.setText(owner.context
                    .getString(R.string.followed));
            Intent mIntent = new Intent(
                    "com.dorraro.dajia.action.broadcast_share_list_noti");
            // The item's title is used as the user id, the same value onClick sent with the follow
            // request.
            mIntent.putExtra(
                    "EXTRA_ATTENTION_USERID",
                    owner.item.getTitle());
            mIntent.putExtra("EXTRA_IS_ATTENTION", true);
            LocalBroadcastManager.getInstance(owner.context).sendBroadcast(
                    mIntent);
            ToastUtil.getInstance().showShort(
                    owner.itemView.getContext().getString(
                            R.string.follwed_success));
        }
    }
}
