/*
 * Handles the JSON reply to a request made from a BigPicShareView. When the reply's code is 10000,
 * it broadcasts the view's share item locally, closes the social share popup and shows a success
 * toast read from the view's resources. Any other code shows the server's msg text instead.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class PublishShareResponseListener implements Response.Listener<JSONObject> {
    final BigPicShareView shareView;

    PublishShareResponseListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        if (JsonUtils.getInt(jsonObject, "code") == 10000) {
            Intent publishShare = new Intent("com.dorraro.dajia.action.publish_share");
            // Receivers of this local broadcast read the progress type 6 and the share item, and
            // only receivers registered with this process's LocalBroadcastManager get it.
            publishShare.putExtra("EXTRA_PROGRESS_TYPE", 6);
            publishShare.putExtra("EXTRA_SHARE", this.shareView.shareItem);
            LocalBroadcastManager.getInstance(this.shareView.context).sendBroadcast(publishShare);
            SocialShareManager.init((Context) this.shareView.context).dismissPopup();
            ToastUtil.getInstance().showShort(this.shareView.context.getResources().getString(R.string.delete_success));
            return;
        }
        ToastUtil.getInstance().showShort(JsonUtils.getString(jsonObject, "msg"));
    }
}
