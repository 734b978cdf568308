/*
 * Handles the server reply to a follow request made from a BigPicShareView card. On code 10000 it
 * restyles the card's follow button as followed and broadcasts the followed user's id locally so
 * share lists can update. Any other code only shows the server's msg as a toast.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareCardFollowSuccessListener implements Response.Listener<JSONObject> {

    final BigPicShareView holder;

    ShareCardFollowSuccessListener(BigPicShareView holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            // No flag on the share item is set here; the item changes only through the broadcast,
            // whose receiver in ShareSearchResFragment sets the weight of matching items.
            holder.followLayout
                    .setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
            holder.followView
                    .setTextColor(holder.context.getResources().getColor(
                            R.color.des_text));
            holder.followView.setText(holder.context
                    .getString(R.string.followed));
            Intent mIntent = new Intent(
                    "com.dorraro.dajia.action.broadcast_share_list_noti");
            // The user id comes from the share's default sku, the same field AttentionReceiver
            // compares against.
            mIntent.putExtra(
                    "EXTRA_ATTENTION_USERID",
                    holder.shareItem.getDefaultSku().getUserId());
            mIntent.putExtra("EXTRA_IS_ATTENTION", true);
            LocalBroadcastManager.getInstance(holder.context).sendBroadcast(
                    mIntent);
            ToastUtil.getInstance().showShort(
                    holder.rootView.getContext().getString(
                            R.string.follwed_success));
        }
    }
}
