/*
 * Applies one page of forum threads to the loader's fragment and tab count when the reply code is
 * 10000; any other code toasts the server's msg.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ThreadListResult;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class MyForumListSuccessListener implements Listener<JSONObject> {

	final MyForumListLoader owner;

	MyForumListSuccessListener(MyForumListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		int resultCode = JsonUtils.getInt(response, "code");
		if (resultCode == 10000) {
			ThreadListResult result = ResponseParser
					.parseTopicPage(response);
			if (result != null) {
				owner.owner.setTabCount(owner.type, result.getTotalCount());
				owner.fragment.updateFooter(result.getPage(),
						result.getTotalPages());
				// Page 1 replaces the list, or shows the empty state when getTotalCount() is 0;
				// later pages are appended. A null parse result changes nothing.
				if (result.getPage() == 1) {
					if (result.getTotalCount() == 0) {
						owner.fragment.showNoData();
					} else {
						owner.fragment.setItems(result
								.getList().toArray());
					}
				} else {
					owner.fragment.appendItems(result
							.getList().toArray());
				}
				// Storing the returned page lets the next loadMore ask for page + 1; for example,
				// page 3 returned means page 4 next.
				owner.page = result.getPage();
				owner.fragment.retryLoad(true);
			}
		} else {
			String resultMsg = JsonUtils
					.getString(response, "msg");
			ToastUtil.getInstance().showShort(resultMsg);
		}
	}
}
