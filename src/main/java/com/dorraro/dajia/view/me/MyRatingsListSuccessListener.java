/*
 * Applies one page of the user's brand reviews when the reply code is 10000. It keeps the
 * activity's myRatings collection and firstFragment in step, stores the page on the loader and
 * updates tab 0's count. Other codes toast the server's msg, and a null parse result changes
 * nothing.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class MyRatingsListSuccessListener implements Listener<JSONObject> {

	final MyRatingsListLoader owner;

	MyRatingsListSuccessListener(MyRatingsListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		int resultCode = JsonUtils.getInt(response, "code");
		if (resultCode == 10000) {
			// Only the reply's "data" object is parsed, as a product comment page.
			CommentPage pgData = ResponseParser
					.parseProductComments(JsonUtils.getJsonObject(response, "data"));
			if (pgData != null) {
				owner.owner.activity.firstFragment.updateFooter(pgData.getPage(),
						pgData.getTotalPages());
				// Page 1 clears what myRatings already holds; every page's items are then appended.
				if (pgData.getPage() == 1) {
					owner.owner.activity.myRatings.getItems().clear();
				}
				owner.owner.activity.myRatings.getItems().addAll(
						pgData.getList());
				owner.owner.activity.myRatings.setTotalCount(pgData
						.getTotalCount());
				// Only page 1 sets the items or shows the empty state, and it installs a fresh
				// MyRatingsItemClickListener; later pages append to the fragment.
				if (pgData.getPage() == 1) {
					if (pgData.getTotalCount() == 0) {
						owner.owner.activity.firstFragment.showNoData();
					} else {
						owner.owner.activity.firstFragment.setItems(pgData
								.getList().toArray());
					}
					owner.owner.activity.firstFragment.setOnItemClickListener2(new MyRatingsItemClickListener(this));
				} else {
					owner.owner.activity.firstFragment.appendItems(pgData
							.getList().toArray());
				}
				// Saving the returned page moves the next loadMore on; for example, page 2 here
				// means page 3 next.
				owner.page = pgData.getPage();
				owner.owner.activity.firstFragment.retryLoad(true);
				owner.owner.setTabCount(0, pgData.getTotalCount());
			}
		} else {
			String resultMsg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(resultMsg);
		}
	}
}
