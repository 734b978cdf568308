/*
 * Parses a product detail reply, stores its rating summary on the ProductCommentDetailActivity,
 * and writes the good, neutral and bad counts into the three rating button labels.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.ResponseParser;

import org.json.JSONObject;

class ProductCommentCountListener implements Response.Listener<JSONObject> {
    final ProductCommentDetailActivity activity;

    ProductCommentCountListener(ProductCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The summary replaces activity.product before the labels read their counts from it.
        activity.product = ResponseParser.parseProductDetail(response).getRatingSummary();
        activity.goodButton.setText(String.format("好评(%s)", activity.product.getGoodCount()));
        activity.okButton.setText(String.format("中评(%s)", activity.product.getNeutralCount()));
        activity.badButton.setText(String.format("差评(%s)", activity.product.getBadCount()));
    }
}
