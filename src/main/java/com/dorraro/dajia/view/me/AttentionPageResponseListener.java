/*
 * Applies one page of the followed-tags reply to the shared list. It records the server's page in
 * the AttentionListListener and updates the footer. It then replaces or appends rows and reports
 * the total to the tab strip.
 */
package com.dorraro.dajia.view.me;

import java.util.List;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Coupon;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class AttentionPageResponseListener implements Response.Listener<JSONObject> {
	
	final AttentionListListener owner;
	
	AttentionPageResponseListener(AttentionListListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if(code == 10000) {
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			// Writing current_page back is what lets loadMore request the next page; e.g. a reply
			// with current_page 3 makes the next loadMore ask for 4.
			owner.page = JsonUtils.getInt(data, "current_page");
			int totalPage = JsonUtils.getInt(data, "total_page");
			int totalCount = JsonUtils.getInt(data, "total_count");
			owner.owner.activity.fansList.updateFooter(owner.page, totalPage);
			List<Coupon> followList = ResponseParser.parseCouponList(data);
			// A null list skips the row, retry and tab updates, although the footer and page have
			// already been updated.
			if(followList != null) {
				// Page 1 replaces the rows, so a refresh discards earlier pages; an empty page 1
				// also shows the no-data view.
				if(owner.page == 1) {
					if(followList.size() == 0) {
						//没有关注
						owner.owner.activity.fansList.showNoData();
					}
					owner.owner.activity.fansList.setItems(followList.toArray());
				} else {
					owner.owner.activity.fansList.appendItems(followList.toArray());
				}
				owner.owner.activity.fansList.retryLoad(true);
				// Tab index 1 gets total_count from the server, not the size of this page.
				owner.owner.setTabCount(1, totalCount);
			}
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			owner.owner.activity.fansList.showLoadFailed();
		}
	}
}
