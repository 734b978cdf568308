/*
 * Handles the brand statistics response. After a code check it parses the data object into a new
 * brand Post, redraws the header views from it, and copies the category id and name out of it into
 * the activity.
 */
package com.dorraro.dajia.view.products;

import android.text.Html;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandInfoListener implements Response.Listener<JSONObject> {
    final BrandDetailActivity activity;

    BrandInfoListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int code = JsonUtils.getInt(jsonObject, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(jsonObject, "msg");
            ToastUtil.getInstance().showShort(msg);
            return;
        }

        // The activity's brand is replaced by the parsed object rather than updated field by
        // field; later intents and share links use this new object.
        activity.brand = ResponseParser.parseBrand(JsonUtils.getJsonObject(jsonObject, "data"));
        activity.nameView.setText(activity.brand.getTitle());
        activity.scoreView.setScore(activity.brand.getScore());
        activity.scoreNumView.setText(Html.fromHtml(activity.getString(R.string.brand_detail_score_num, activity.brand.getHeight())));
        activity.logoView.setImageUrl(activity.brand.getSummary(), DjService.getImageLoader());

        // Category id and name come from the brand's updatedAt and tags values; from here on,
        // reloads and the all-products and all-comments intents use them instead of the intent's
        // category id.
        activity.productCatId = activity.brand.getUpdatedAt();
        activity.productCatName = activity.brand.getTags();
    }
}
