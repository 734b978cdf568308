/*
 * Handles one page of products for the tag detail grid. It clears the refreshing flag, then on
 * code 10000 parses the page and either replaces the items for page 1 or appends them for later
 * pages. It records the page index and drops the loading footer after the last page. Other codes
 * show the server's msg as a state message.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;

import org.json.JSONObject;

class TagDetailPageResponseListener implements Response.Listener<JSONObject> {
    final TagDetailActivity activity;

    TagDetailPageResponseListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        // This flag is cleared before the code check, so a failed reply also ends the refresh.
        this.activity.isRefreshing = false;
        if (JsonUtils.getInt(jsonObject, "code") == 10000) {
            ProductPage parsePagedProducts = ResponseParser.parsePagedProducts(jsonObject, false);
            if (parsePagedProducts != null) {
                // isLoading stays true while getPageCount is above the page just received, which
                // allows further pages to be requested.
                if (parsePagedProducts.getPageCount() > parsePagedProducts.getPageIndex()) {
                    this.activity.isLoading = true;
                } else {
                    this.activity.isLoading = false;
                }
                if (parsePagedProducts.getPageIndex() == 1) {
                    // A first page with a total count of 0 leaves the previous items on screen.
                    if (parsePagedProducts.getTotalCount() != 0) {
                        this.activity.setItems(parsePagedProducts.getProducts());
                    }
                } else if (!parsePagedProducts.getProducts().isEmpty()) {
                    this.activity.appendItems(parsePagedProducts.getProducts());
                }
                this.activity.page = parsePagedProducts.getPageIndex();
                // For example, page 3 of 3 with a footer present removes loadingView2, while page
                // 2 of 3 keeps it.
                if (this.activity.page >= parsePagedProducts.getPageCount() && this.activity.gridView.getFooterViewCount() > 0) {
                    this.activity.gridView.removeFooterView(this.activity.loadingView2);
                    return;
                }
                return;
            }
            return;
        }
        this.activity.showStateMessage(JsonUtils.getString(jsonObject, "msg"));
    }
}
