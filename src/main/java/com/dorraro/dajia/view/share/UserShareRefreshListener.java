/*
 * Handles refresh replies for one user's shares in ShareSearchResFragment, following the same
 * steps as ShareRefreshListener. On code 10000 it updates the footer and scrolls to the pending
 * shareId if this page holds it. It then replaces or extends the list and saves the page index.
 * Other codes show the server msg and the load-failed state.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UserShareRefreshListener implements Response.Listener<JSONObject> {

    final ShareSearchResFragment fragment;

    UserShareRefreshListener(ShareSearchResFragment fragment) {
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
                // The loop stops on its first pass when no shareId is pending. A match at index 4
                // selects list position 5.
                for (int i = 0; i < page.getProducts().size(); i++) {
                    if (!TextUtils.isEmpty(fragment.shareId)) {
                        if (fragment.shareId.equals(page.getProducts().get(i).getId())) {
                            fragment.getListView().setSelection(i+1);
                            // Clearing shareId keeps later replies from jumping again, and setting
                            // firstPageLoaded false makes the next onRefresh request the previous
                            // page.
                            fragment.shareId = "";
                            fragment.firstPageLoaded = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (page.getPageIndex() == 1) {
                    // Reaching page 1 ends the stepping back, since onRefresh stops decrementing
                    // while this flag is true.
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
