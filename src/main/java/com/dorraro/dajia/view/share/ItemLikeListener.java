/*
 * Applies a like result to a ShareTagItemView: on code 10000 it selects the icon, swaps in the
 * already-liked handler, adds one to the shown and stored count, sets the on-sale flag that
 * bindShare reads as liked, and plays the animation; other codes toast the msg.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ItemLikeListener implements
		Response.Listener<JSONObject> {
	
	final ShareTagItemView item;
	
	ItemLikeListener(ShareTagItemView item) {
		this.item = item;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		} else {
			item.likeIcon.setSelected(true);
			item.likeIcon.setOnClickListener(item.alreadyLikedListener);
			// The text uses the old count plus one before the product is updated; for example,
			// sold 7 shows 8 and then stores 8.
			item.likeCount.setText(String.valueOf(item.product.getSold() + 1));
			item.product.setSold(item.product.getSold() + 1);
			item.product.setOnSale(true);
			item.likeIcon.startAnimation(item.likeAnimation);
			
			String msg = null;
			// Credit info is optional; any exception while reading it leaves msg null, so no
			// second toast is shown.
			try {
				JSONObject data = JsonUtils.getJsonObject(response, "data");
				JSONObject credit = JsonUtils.getJsonObject(data, "credit_info");
				msg = JsonUtils.getString(credit, "msg");
			} catch (Exception e) {
			}
			if (!TextUtils.isEmpty(msg)) {
				ToastUtil.getInstance().showShort(msg);
			}
		}
	}

}
