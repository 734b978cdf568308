/*
 * Applies a product page to the user center. Unlike the load-more path, reloading is set both ways
 * from the page count. A first page with zero items leaves both the list and the empty view
 * untouched.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

class LoadPageResponseListener implements Response.Listener<JSONObject> {

	LoadPageResponseListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		owner.refreshing = false;
		int code = JsonUtils.getInt(response, "code");
		if (code != 10000) {
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
		} else {
			ProductPage products = ResponseParser.parsePagedProducts(response, false);
			if (products != null) {
				// Page index is compared against the page count.
				if (products.getPageCount() > products.getPageIndex()) {
					owner.reloading = true;
				} else {
					owner.reloading = false;
				}
				if (products.getPageIndex() == 1) {
					// A non-empty first page goes through addItems. Later pages are appended only
					// when they hold products.
					if (products.getTotalCount() != 0) {
						owner.addItems(products.getProducts());
					}
				} else {
					if (!products.getProducts().isEmpty()) {
						owner.appendItems(products.getProducts());
					}
				}
				// The owner's page tracks the last parsed index, so it becomes 3 once page 3
				// arrives.
				owner.page = products.getPageIndex();
			}
		}
	}
}
