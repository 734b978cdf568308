/*
 * Handles the reply to a load-more request in ShareSearchResActivity. It clears isLoadingMore
 * first, whatever the code, so scrolling can ask again. On code 10000 it records whether more
 * pages remain, adds the products and stores the page index.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareSearchPageListener implements Response.Listener<JSONObject> {

    final ShareSearchResActivity activity;

    ShareSearchPageListener(ShareSearchResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.isLoadingMore = false;
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            ProductPage page = ResponseParser.parsePagedProducts(response,
                    false);
            if (page != null) {

                // This compares the page count with the page index.
                if (page.getPageCount() > page.getPageIndex()) {
                    // For example, index 2 of 5 keeps isRefreshing true, and index 5 of 5 turns it
                    // false so the scroll listener stops loading more.
                    activity.isRefreshing = true;
                } else {
                    activity.isRefreshing = false;
                }

                // A first page with a total of zero leaves the current list as it is.
                if (page.getPageIndex() == 1) {
                    if (page.getTotalCount() != 0)
                        activity.setItems(page.getProducts());
                } else if (!page.getProducts().isEmpty()) {
                    activity.appendItems(page.getProducts());
                }
                activity.pageIndex = page.getPageIndex();
            }
        }
    }
}
