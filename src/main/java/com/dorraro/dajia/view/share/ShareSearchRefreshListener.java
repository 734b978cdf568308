/*
 * Handles the reply to a refresh in ShareSearchResActivity. It ends the refresh indicator and
 * clears isLoadingMore before reading the code, so both reset even on an error reply. A page with
 * products shows the content, replaces or extends the list and stores its index. A missing or
 * empty page shows the no-data state.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareSearchRefreshListener implements Response.Listener<JSONObject> {

    final ShareSearchResActivity activity;

    ShareSearchRefreshListener(ShareSearchResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.stopRefresh();
        activity.isLoadingMore = false;
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            ProductPage page = ResponseParser.parsePagedProducts(response,
                    false);
            if (page != null && page.getProducts().size() > 0) {
                activity.showContent();
                // isRefreshing is only set true here and never cleared. For example, index 1 of 3
                // sets it, and index 3 of 3 leaves whatever value was there before.
                if (page.getPageCount() > page.getPageIndex()) {
                    activity.isRefreshing = true;
                }

                // With zero shares, the existing adapter is just refreshed.
                if (page.getPageIndex() == 1) {
                    if (page.getTotalCount() == 0) {
                        activity.adapter.notifyDataSetChanged();
                    } else
                        activity.setItems(page.getProducts());
                } else if (!page.getProducts().isEmpty()) {
                    activity.appendItems(page.getProducts());
                }
                activity.pageIndex = page.getPageIndex();
            } else {
                activity.showNoData();
            }
        }
    }
}
