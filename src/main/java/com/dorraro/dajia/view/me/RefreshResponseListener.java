/*
 * Handles CollectFragment product responses parsed with the flag set to false. On code 10000, page
 * 1 replaces the adapter's items, and later pages that are not empty are appended. It then records
 * the current page and the page count. Any other code shows the server message. The loading flag
 * is cleared whatever the outcome.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class RefreshResponseListener implements Response.Listener<JSONObject> {
    final CollectFragment fragment;

    RefreshResponseListener(final CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");

        if (code == 10000) {
            ProductPage productPage = ResponseParser.parsePagedProducts(response, false);

            // A null page leaves the items and the paging fields untouched.
            if (productPage != null) {
                if (productPage.getPageIndex() == 1) {
                    // A first page with zero items replaces the old items with the empty result
                    // and redraws.
                    if (productPage.getTotalCount() == 0) {
                        fragment.listAdapter.setItems(productPage.getProducts());
                        fragment.listAdapter.notifyDataSetChanged();
                    } else {
                        fragment.listAdapter.setItems(productPage.getProducts());
                    }
                } else {
                    // An empty later page adds nothing and triggers no redraw.
                    if (!productPage.getProducts().isEmpty()) {
                        fragment.listAdapter.addAll(productPage.getProducts());
                        fragment.listAdapter.notifyDataSetChanged();
                    }
                }

                // totalPages takes the page count, the same as in DataResponseListener.
                fragment.currentPage = productPage.getPageIndex();
                fragment.totalPages = productPage.getPageCount();
            }
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }

        // Cleared on success, on a server error and after a null page alike.
        fragment.loading = false;
    }
}
