/*
 * On a reply with code 10000, flips the selected state of the BigPicShareView's shareView button,
 * updates its label and stores the new state as the share item's rating. Every reply, success or
 * not, then toasts the server's msg.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareCollectResponseListener implements Response.Listener<JSONObject> {
    final BigPicShareView shareView;

    ShareCollectResponseListener(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        int collected = 1;
        if (JsonUtils.getInt(jsonObject, "code") == 10000) {
            this.shareView.shareView.setSelected(!this.shareView.shareView.isSelected());
            if (this.shareView.shareView.isSelected()) {
                this.shareView.shareView.setText(this.shareView.context.getString(R.string.collect_already));
            } else {
                this.shareView.shareView.setText(this.shareView.context.getString(R.string.collect));
            }
            // The rating mirrors the button after the flip: selected gives 1 and unselected gives
            // 0.
            this.shareView.shareItem.setRating(!this.shareView.shareView.isSelected() ? 0 : collected);
        }
        ToastUtil.getInstance().showShort(JsonUtils.getString(jsonObject, "msg"));
    }
}
