/*
 * Handles the response to the brand category request that FilterRightBrandClickListener sends
 * after a brand is picked. Parsed category groups go to the owning filter fragment; otherwise the
 * server message is shown.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.SearchResult;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandDetailLoadListener implements Listener<JSONObject> {
    final FilterRightBrandClickListener owner;

    BrandDetailLoadListener(FilterRightBrandClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // 10000 is the success code that every load listener here checks; any other code shows the
        // response's msg as a short toast and changes nothing.
        if (code == 10000) {
            SearchResult result = ResponseParser.parseCategoryGroups(response);
            owner.fragment.setupCategories(result);
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
