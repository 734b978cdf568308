/*
 * Handles a successful cart response by parsing its "data" object into cart items and totalling
 * the quantity of every SKU of every item. It then shows the cart icon, with the total as a badge,
 * or hides the badge when the total is zero.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.view.shop.ShopCartFragment;

import org.json.JSONObject;

class CartSuccessListener implements Response.Listener<JSONObject>{
	
	final WebActivity activity;
	CartSuccessListener(final WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		final JSONObject data = JsonUtils.getJsonObject(response, "data");
		final ShopCartFragment.CartResult result = ResponseParser.parseMerchandiseCart(data);
		
		int count = 0;
		// Null item or SKU lists add nothing; e.g. SKUs with quantities 2 and 3 give a badge of 5.
		if (result.items != null) {
			for (CartItem item : result.items) {
				if (item.getSkus() != null) {
					for (CartItem.CartSku item2 : item.getSkus()) {
						count = count + item2.quantity;
					}
				}
			}
		}
		
		// The raw total is stored as the tag before the branch, so it is set even when zero.
		activity.shopCartNumber.setTag(count);
		if(!activity.shopCartImage.isShown()){
			activity.shopCartImage.setVisibility(View.VISIBLE);
		}
		if (count > 0) {
			activity.shopCartNumber.setVisibility(View.VISIBLE);
			activity.shopCartNumber.setText(String.valueOf(count));
		}else{
			activity.shopCartNumber.setVisibility(View.GONE);
		}
	}
}
