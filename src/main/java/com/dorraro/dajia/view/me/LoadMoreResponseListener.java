/*
 * Applies one page of a user's products to the user center grid. refreshing is cleared first so
 * the scroll listener may ask again. On code 10000 the page is parsed: page 1 replaces the items
 * or shows the empty view, and later pages are appended.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

class LoadMoreResponseListener implements Response.Listener<JSONObject> {

	LoadMoreResponseListener(UserCenterActivity owner){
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
				// More pages remain when the count exceeds the index, for example index 2 of 5. On
				// the last page, reloading keeps whatever value it had before.
				if (products.getPageCount() > products.getPageIndex()) {
					owner.reloading = true;
				}
				if (products.getPageIndex() == 1) {
					if (products.getTotalCount() == 0) {
						owner.emptyView.setVisibility(View.VISIBLE);
						owner.adapter.notifyDataSetChanged();
					} else {
						owner.emptyView.setVisibility(View.GONE);
						owner.addItems(products.getProducts());
					}
				} else {
					if (!products.getProducts().isEmpty()) {
						owner.appendItems(products.getProducts());
					}
				}
				// The page is stored even when the page carried no items.
				owner.page = products.getPageIndex();
			}
		}
	}
}
