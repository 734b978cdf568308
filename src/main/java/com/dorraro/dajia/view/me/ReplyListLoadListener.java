package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.MessageList;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * Fills the "replies to me" list (type 1) from a reply_list page.
 * Page 1 replaces the list (an empty one shows the empty view), later pages are appended.
 */
class ReplyListLoadListener implements Response.Listener<JSONObject> {
    final MessageReplyListActivity owner;

    ReplyListLoadListener(MessageReplyListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            MessageList list = ResponseParser.parseMessagePage(response);
            if (list != null) {
                // The paging keys sit beside the list that the parser read.
                JSONObject pageInfo = response;
                int currentPage = JsonUtils.getInt(pageInfo, "current_page");
                owner.getListHost().updateFooter(currentPage, JsonUtils.getInt(pageInfo, "page_count"));
                if (currentPage == 1) {
                    if (list.getMessages().isEmpty()) {
                        owner.showLoading();
                    } else {
                        owner.setItems(list.getMessages());
                    }
                } else {
                    owner.appendItems(list.getMessages());
                }
                // The next onRefresh continues from the page the server returned.
                owner.page = currentPage;
                owner.setRefreshing(true);
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
