/*
 * Handles a product page response for CollectFragment. On code 10000 it parses the page, then
 * either replaces the list or appends to it, and records the paging state. Any other code shows
 * the server message. The loading flag is cleared in every case.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class DataResponseListener implements Response.Listener<JSONObject> {
    final CollectFragment fragment;

    DataResponseListener(final CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");

        if (code == 10000) {
            ProductPage productPage = ResponseParser.parsePagedProducts(response, true);

            // A null page changes neither the adapter nor currentPage and totalPages.
            if (productPage != null) {
                // Page 1 replaces all items even when it is empty. A later page that is empty is
                // skipped.
                if (productPage.getPageIndex() == 1) {
                    fragment.listAdapter.setItems(productPage.getProducts());
                } else if (!productPage.getProducts().isEmpty()) {
                    fragment.listAdapter.addAll(productPage.getProducts());
                }

                fragment.currentPage = productPage.getPageIndex();
                fragment.totalPages = productPage.getPageCount();
            }
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }

        // Reset on success, on a server error and after a null page alike.
        fragment.loading = false;
    }
}
