/*
 * Applies a like result to a ShareTagItemSmallView: on code 10000 it selects the icon, adds one to
 * the shown and stored count, sets the on-sale flag that the view checks before liking again, and
 * plays the animation; other codes toast the msg.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class SmallItemLikeListener implements
		Response.Listener<JSONObject> {
	
	final ShareTagItemSmallView item;
	
	SmallItemLikeListener(ShareTagItemSmallView item) {
		this.item = item;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		} else {
			item.likeIcon.setSelected(true);
			item.likeCount.setText(String.valueOf(item.product.getSold() + 1));
			item.product.setSold(item.product.getSold() + 1);
			item.product.setOnSale(true);
			item.likeIcon.startAnimation(item.likeAnimation);
			
			// Any exception while reading data.credit_info.msg leaves msg null, so no extra toast
			// is shown.
			String msg = null;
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
