/*
 * On a successful brand summary response, replaces the activity's brand with the parsed data and
 * relabels the good, middle and bad radio buttons with their counts, so a good count of 12 gives
 * 好评(12). Any other code only shows the server message.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandCommentSummaryListener implements Response.Listener<JSONObject> {
    final BrandCommentDetailActivity activity;

    BrandCommentSummaryListener(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            JSONObject detailObj = JsonUtils.getJsonObject(response, "data");
            // Replacing activity.brand also matters outside these labels: BrandCommentBinder reads
            // its id as the target of comments without a product.
            activity.brand = ResponseParser.parseBrand(detailObj);
            activity.goodRadio.setText(String.format("好评(%s)", activity.brand.getGoodCount()));
            activity.okRadio.setText(String.format("中评(%s)", activity.brand.getMiddleCount()));
            activity.badRadio.setText(String.format("差评(%s)", activity.brand.getBadCount()));
        }
    }
}
