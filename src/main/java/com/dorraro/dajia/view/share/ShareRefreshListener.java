/*
 * Handles the reply to a refresh of the general share list in ShareSearchResFragment. A parsed
 * page updates the footer and scrolls to the share named by fragment.shareId if this page holds
 * it. It then replaces or extends the list and stores the page index. An error code shows the
 * server msg and the load-failed state.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareRefreshListener implements Response.Listener<JSONObject> {

    final ShareSearchResFragment fragment;

    ShareRefreshListener(ShareSearchResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            fragment.showLoadFailed();
        } else {
            ProductPage page = ResponseParser.parsePagedProducts(response,
                    false);
            if (page != null) {
                fragment.updateFooter(page.getPageIndex(),
                        page.getPageCount());
                for (int i = 0; i < page.getProducts().size(); i++) {
                    // The search runs only while a target share id is pending; with none the loop
                    // breaks on its first pass.
                    if (!TextUtils.isEmpty(fragment.shareId)) {
                        if (fragment.shareId.equals(page.getProducts().get(i).getId())) {
                            // The list position is one past the product's index, e.g. a match at
                            // index 4 selects position 5. Clearing shareId stops later replies
                            // from jumping again, and resetting firstPageLoaded makes the next
                            // onRefresh step back one page.
                            fragment.getListView().setSelection(i+1);
                            fragment.shareId = "";
                            fragment.firstPageLoaded = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // A first page sets firstPageLoaded again, so onRefresh stops stepping back; later
                // pages are appended only when they hold products.
                if (page.getPageIndex() == 1) {
                    fragment.firstPageLoaded = true;
                    if (page.getTotalCount() == 0) {
                        fragment.showNoData();
                    } else
                        fragment.setItems(page.getProducts());
                } else if (!page.getProducts().isEmpty()) {
                    fragment.appendItems(page.getProducts());
                }
                fragment.page = page.getPageIndex();

                fragment.retryLoad(true);

            }
        }

    }
}
