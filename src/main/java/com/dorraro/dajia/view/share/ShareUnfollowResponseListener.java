/*
 * On a reply with code 10000, resets the follow button to its not-followed background, color and
 * text. It then locally broadcasts the share's default SKU user id with the attention flag false
 * and shows a follow success toast. Any other code toasts the server's msg.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareUnfollowResponseListener implements Response.Listener<JSONObject> {
    final BigPicShareView shareView;

    ShareUnfollowResponseListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        if (JsonUtils.getInt(jsonObject, "code") == 10000) {
            this.shareView.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
            this.shareView.followView.setTextColor(this.shareView.context.getResources().getColor(R.color.circle_red));
            this.shareView.followView.setText(this.shareView.context.getString(R.string.add_follow));
            Intent tagListNoti = new Intent("com.dorraro.dajia.action.broadcast_share_list_noti");
            // getDefaultSku must return non-null here, or this line throws before the broadcast
            // and the toast.
            tagListNoti.putExtra("EXTRA_ATTENTION_USERID", this.shareView.shareItem.getDefaultSku().getUserId());
            tagListNoti.putExtra("EXTRA_IS_ATTENTION", false);
            LocalBroadcastManager.getInstance(this.shareView.context).sendBroadcast(tagListNoti);
            // This toast text is read through the root view's context, not the stored context.
            ToastUtil.getInstance().showShort(this.shareView.rootView.getContext().getString(R.string.add_follow_success));
            return;
        }
        ToastUtil.getInstance().showShort(JsonUtils.getString(jsonObject, "msg"));
    }
}
