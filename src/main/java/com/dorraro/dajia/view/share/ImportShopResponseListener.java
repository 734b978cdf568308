/*
 * Handles the crawl response for an imported shop link. On success it parses the data object into
 * a ShopProduct and opens the import-shop screen with it for a result.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ImportShopResponseListener implements Response.Listener<JSONObject> {
    final ImportLinkSubmitClickListener owner;

    ImportShopResponseListener(ImportLinkSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The popup is dismissed before the code check, so it closes whether or not the lookup
        // succeeded.
        LoadingPopup.getInstance().dismiss();
        // Any code other than 10000 counts as failure and shows the same toast as a network error.
        if (JsonUtils.getInt(response, "code") != 10000) {
            ToastUtil.getInstance().showShort(this.owner.activity.getString(R.string.cant_get_shopinfo));
            return;
        }
        ShopProduct shopProduct = ResponseParser.parseShopProduct(JsonUtils.getJsonObject(response, "data"));
        Intent intent = new Intent("com.dorraro.dajia.action.import_shop_with_link");
        intent.putExtra("EXTRA_SHOP_LINK_INFO", shopProduct);
        // Request code 26 is what the activity sees with the result when the import screen
        // returns.
        this.owner.activity.startActivityForResult(intent, 26);
    }
}
