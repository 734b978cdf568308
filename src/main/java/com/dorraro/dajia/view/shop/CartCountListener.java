/*
 * Handles the cart response for ShopDetailsActivity. On the success code it parses the data object
 * into a cart result, sums the quantity of every SKU in every item, and shows that total on the
 * activity's cart badge, hiding the badge when the total is zero. Any other code shows the
 * response's message as a toast.
 */
package com.dorraro.dajia.view.shop;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CartCountListener implements Response.Listener<JSONObject> {

    final ShopDetailsActivity activity;

    CartCountListener(ShopDetailsActivity shopDetailsActivity) {
        this.activity = shopDetailsActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Only code 10000 counts as success; a null parsed result leaves the badge unchanged.
        if (code == 10000) {
            ShopCartFragment.CartResult result = ResponseParser
                    .parseMerchandiseCart(JsonUtils.getJsonObject(response, "data"));
            if (result != null) {
                int count = 0;
                if (result.items != null) {
                    for (CartItem item : result.items) {
                        if (item.getSkus() != null) {
                            for (CartItem.CartSku sku : item.getSkus()) {
                                count += sku.quantity;
                            }
                        }
                    }
                }
                // The total is stored as the badge's tag as well as its text; e.g. one item with
                // SKU quantities 2 and 1 plus another with 3 gives 6.
                activity.cartNumberView.setTag(Integer.valueOf(count));
                if (count > 0) {
                    activity.cartNumberView.setVisibility(View.VISIBLE);
                    activity.cartNumberView.setText(String.valueOf(count));
                } else {
                    activity.cartNumberView.setVisibility(View.GONE);
                }
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

}
