package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.FanPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * Applies one page of followed users to the attention tab, replacing the items on page 1 and
 * appending them on later pages.
 */
class MessagePageListener implements Response.Listener<JSONObject> {

	final AttentionPageLoader owner;

	MessagePageListener(AttentionPageLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			FanPage fanPage = ResponseParser.parseFollowPage(JsonUtils.getJsonObject(response, "data"), true);
			if (fanPage != null) {
				// The next load-more asks for the page the server reported plus 1.
				owner.page = fanPage.getPage();
				owner.owner.activity.attentionList.updateFooter(fanPage.getPage(), fanPage.getTotalPages());
				if (fanPage.getPage() == 1) {
					if (fanPage.getTotalCount() == 0) {
						owner.owner.activity.attentionList.showNoData();
					}
					owner.owner.activity.attentionList.setItems(fanPage.getFans().toArray());
				} else {
					owner.owner.activity.attentionList.appendItems(fanPage.getFans().toArray());
				}
				owner.owner.activity.attentionList.retryLoad(true);
				// Tab 0 shows the server's total_count.
				owner.owner.setTabCount(0, fanPage.getTotalCount());
			}
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			owner.owner.activity.attentionList.showLoadFailed();
		}
	}
}
