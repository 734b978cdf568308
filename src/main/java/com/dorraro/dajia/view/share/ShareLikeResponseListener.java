/*
 * On a reply with code 10000, marks the share item on sale, selects the like text and icon, and
 * adds one to the item's sold count. It then shows that count and plays the scale animation on the
 * icon. Any other code toasts the server's msg.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareLikeResponseListener implements Response.Listener<JSONObject> {
    final BigPicShareView shareView;

    ShareLikeResponseListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        String str = null;
        if (JsonUtils.getInt(jsonObject, "code") == 10000) {
            this.shareView.shareItem.setOnSale(true);
            this.shareView.likeView.setSelected(true);
            this.shareView.likeIconView.setSelected(true);
            this.shareView.shareItem.setSold(this.shareView.shareItem.getSold() + 1);
            this.shareView.likeView.setText("" + this.shareView.shareItem.getSold());
            this.shareView.likeIconView.startAnimation(this.shareView.scaleAnimation);
            // data.credit_info.msg is optional: any exception while walking it leaves str null,
            // and then no toast is shown. For example, a reply without credit_info only updates
            // the views.
            try {
                str = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(jsonObject, "data"), "credit_info"), "msg");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(str)) {
                ToastUtil.getInstance().showShort(str);
                return;
            }
            return;
        }
        ToastUtil.getInstance().showShort(JsonUtils.getString(jsonObject, "msg"));
    }
}
