/*
 * Applies a paged product reply to the first share tab. Page 1 sets the items and later pages
 * append them; then the page, the activity's pendingCount and tab 0's count are updated. A code
 * other than 10000 shows the server's msg and the failed state.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

class ShareListResponseListener implements Response.Listener<JSONObject> {
    final ShareListPresenter owner;

    ShareListResponseListener(ShareListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") == 10000) {
            // The whole response is parsed, not just its data object; a null result skips the item
            // and count updates.
            ProductPage productPage = ResponseParser.parsePagedProducts(response, true);
            if (productPage != null) {
                // Scroll state gets the page index and page count before the items change.
                this.owner.owner.activity.firstShareFragment.updateScrollDirection(productPage.getPageIndex(), productPage.getPageCount());
                if (productPage.getPageIndex() != 1) {
                    // An empty later page appends nothing.
                    if (!productPage.getProducts().isEmpty()) {
                        this.owner.owner.activity.firstShareFragment.appendItems(productPage.getProducts().toArray());
                    }
                } else if (productPage.getTotalCount() != 0) {
                    this.owner.owner.activity.firstShareFragment.setItems(productPage.getProducts().toArray());
                } else {
                    // With zero shares the list is still reset, to empty, before the no-data
                    // view is shown.
                    this.owner.owner.activity.firstShareFragment.setItems(productPage.getProducts().toArray());
                    this.owner.owner.activity.firstShareFragment.showNoData();
                }
            }
            // Load-more is finished on every 10000 reply, even when parsing returned null.
            this.owner.owner.activity.firstShareFragment.finishLoadMore(true);
            if (productPage != null) {
                this.owner.page = productPage.getPageIndex();
                // pendingCount and the tab 0 badge both take the share count.
                this.owner.owner.activity.pendingCount = productPage.getTotalCount();
                this.owner.owner.setTabCount(0, productPage.getTotalCount());
            }
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
            this.owner.owner.activity.firstShareFragment.showLoadFailed();
        }
        return;
    }
}
