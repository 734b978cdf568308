/*
 * Handles the cart reply for BuyFragment: parses its data object into a cart result, adds up the
 * quantity of every SKU of every item, and shows that total on the fragment's cart badge. Items or
 * SKU lists that are null add nothing, and a total of zero or less hides the badge.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.view.shop.ShopCartFragment;
import com.dorraro.dajia.bean.CartItem;

class UnreadCountListener implements Response.Listener<JSONObject> {
    final BuyFragment activity;

    UnreadCountListener(BuyFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        ShopCartFragment.CartResult result = ResponseParser.parseMerchandiseCart(JsonUtils.getJsonObject(response,
                "data"));
        int total = 0;
        if (result.items != null) {

            for (CartItem item : result.items) {
                if (item.getSkus() != null) {
                    for (CartItem.CartSku sku : item.getSkus()) {
                        total += sku.quantity;
                    }
                }
            }

        }
        if (total > 0) {
            activity.shopCartNumber.setVisibility(View.VISIBLE);
            activity.shopCartNumber.setText(String.valueOf(total));
        } else {
            activity.shopCartNumber.setVisibility(View.GONE);
        }

    }
}
