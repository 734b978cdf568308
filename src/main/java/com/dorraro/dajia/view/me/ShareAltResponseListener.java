/*
 * Applies a paged product reply to the second share tab. Page 1 sets the items and later pages
 * append them; then the page is recorded, load-more ends and tab 1's count is set. Replies whose
 * code is not 10000, or which fail to parse, end in the failed state.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

class ShareAltResponseListener implements Response.Listener<JSONObject> {
    final ShareAltListPresenter owner;

    ShareAltResponseListener(ShareAltListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") == 10000) {
            // The whole response, not only its data object, is handed to the parser.
            ProductPage productPage = ResponseParser.parsePagedProducts(response, true);
            if (productPage != null) {
                // Scroll state takes the page index and page count before the items change.
                this.owner.owner.activity.secondShareFragment.updateScrollDirection(productPage.getPageIndex(), productPage.getPageCount());
                if (productPage.getPageIndex() != 1) {
                    // An empty later page appends nothing.
                    if (!productPage.getProducts().isEmpty()) {
                        this.owner.owner.activity.secondShareFragment.appendItems(productPage.getProducts().toArray());
                    }
                } else if (productPage.getTotalCount() != 0) {
                    this.owner.owner.activity.secondShareFragment.setItems(productPage.getProducts().toArray());
                } else {
                    // A zero total count on page 1 still resets the list to the parsed products
                    // before the no-data view is shown.
                    this.owner.owner.activity.secondShareFragment.setItems(productPage.getProducts().toArray());
                    this.owner.owner.activity.secondShareFragment.showNoData();
                }
            }
            if (productPage == null) {
                this.owner.owner.activity.secondShareFragment.showLoadFailed();
                return;
            }
            // Runs only once productPage is known to be non-null.
            this.owner.page = productPage.getPageIndex();
            this.owner.owner.activity.secondShareFragment.finishLoadMore(true);
            // Tab 1's badge shows the share count.
            this.owner.owner.setTabCount(1, productPage.getTotalCount());
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
            this.owner.owner.activity.secondShareFragment.showLoadFailed();
        }
        return;
    }
}
