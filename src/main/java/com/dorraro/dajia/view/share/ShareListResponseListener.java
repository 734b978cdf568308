/*
 * Volley success callback for a page of the share grid: it updates the activity's paging state
 * (loadingMore, hasMore, pageIndex) and fills or extends the fragment's list adapter.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareListResponseListener implements Response.Listener<JSONObject> {
	final MeShareActivity.MeShareGridFragment owner;


	ShareListResponseListener(MeShareActivity.MeShareGridFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Cleared before any check so a failed or empty response never blocks the next load.
		owner.activity.loadingMore = false;
		if (JsonUtils.getInt(response, "code") == 10000) {
			ProductPage page = ResponseParser.parsePagedProducts(response, false);

			if (page != null) {
				// has more
				if (page.getPageCount() > page.getPageIndex()) {
					owner.activity.hasMore = true;
				} else {
					owner.activity.hasMore = false;
				}

				if (page.getPageIndex() == 1) {
					if (page.getTotalCount() == 0) {
						// A single ProductInfo with display price "empty" stands for the empty
						// state, and the header divider is hidden.
						ProductInfo  empty = new ProductInfo();
						empty.setDisplayPrice("empty");
						owner.listAdapter.setItems(new Object[]{empty});
						owner.activity.header2View.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
					} else {
						owner.listAdapter.setItems(page.getProducts());
						// Page one with items always sets hasMore, overriding the count check
						// above.
						owner.activity.hasMore = true;
					}
				} else {
					if (!page.getProducts().isEmpty()) {
						owner.listAdapter.addAll(page.getProducts());
						owner.listAdapter.notifyDataSetChanged();
					}

				}

				owner.activity.pageIndex = page.getPageIndex();
			}
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		}

	}	

}
