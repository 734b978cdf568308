/*
 * Handles the brand list response for BrandProductsActivity. On success the parsed brands,
 * including the all-brands option from parseBrandFilterWithAll, go to the activity's filter
 * fragment, and a preselected brand is then shown as the current selection. Other codes toast the
 * server message.
 */
package com.dorraro.dajia.view.products;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandInfoLoadListener implements Listener<JSONObject> {
    final BrandProductsActivity activity;

    BrandInfoLoadListener(BrandProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            FilterOption filter = ResponseParser.parseBrandFilterWithAll(response);
            activity.filterFragment.setupBrands(filter);
            // An empty brand id means no brand was preselected, so only the full list is applied.
            if (!TextUtils.isEmpty(activity.brand.getUrl())) {
                // This runs only on success and after setupBrands. It passes the activity's
                // category id and name together with the brand's title and url as the selection
                // texts.
                activity.filterFragment.setSelectedTexts(activity.categoryId,
                        activity.categoryName, activity.brand.getTitle(),
                        activity.brand.getUrl());
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
