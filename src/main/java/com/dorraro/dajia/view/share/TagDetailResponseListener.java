/*
 * Applies a page of products to TagDetailActivity: it first restores the content and clears
 * isRefreshing, then shows msg on a non-10000 code or the empty state when there are no products,
 * replaces or appends items, updates the note count, removes the loading footer on the last page
 * and stops the refresh.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class TagDetailResponseListener implements Response.Listener<JSONObject> {
    final TagDetailActivity activity;

    TagDetailResponseListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.activity.showContent();
        // Cleared before the code check, so any response, good or not, lets scrolling request
        // again.
        this.activity.isRefreshing = false;
        if (JsonUtils.getInt(response, "code") != 10000) {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
            return;
        }
        ProductPage page = ResponseParser.parsePagedProducts(response, false);
        // An empty later page also shows the no-data state and returns before stopRefresh.
        if (page == null || page.getProducts().size() <= 0) {
            this.activity.showNoData();
            return;
        }
        // The page count is compared against the page index.
        if (page.getPageCount() > page.getPageIndex()) {
            // isLoading is only set to true here, never back to false.
            this.activity.isLoading = true;
        }
        this.activity.page = page.getPageIndex();
        // Page 1 replaces the items and updates the note count, which comes from getTotalCount.
        if (page.getPageIndex() == 1) {
            if (page.getTotalCount() == 0) {
                this.activity.adapter.notifyDataSetChanged();
            } else {
                this.activity.setItems(page.getProducts());
            }
            this.activity.noteNumberView.setText(String.format(this.activity.getString(R.string.note_number), new Object[]{Integer.valueOf(page.getTotalCount())}));
        } else if (!page.getProducts().isEmpty()) {
            this.activity.appendItems(page.getProducts());
        }
        // For example, page 3 of 3 removes loadingView2 once any footer is present.
        if (this.activity.page >= page.getPageCount() && this.activity.gridView.getFooterViewCount() > 0) {
            this.activity.gridView.removeFooterView(this.activity.loadingView2);
        }
        this.activity.stopRefresh();
    }
}
