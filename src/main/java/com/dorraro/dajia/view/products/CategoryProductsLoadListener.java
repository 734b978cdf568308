/*
 * Handles the brand index response for the category chosen in FilterRightCategoryClickListener. On
 * the 10000 success code the brands replace the filter fragment's brand list, with the all-brands
 * option added by parseBrandFilterWithAll; other codes toast the msg field.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CategoryProductsLoadListener implements Listener<JSONObject> {
    final FilterRightCategoryClickListener owner;

    CategoryProductsLoadListener(FilterRightCategoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            FilterOption result = ResponseParser.parseBrandFilterWithAll(response);
            owner.fragment.setupBrands(result);
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
