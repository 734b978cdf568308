/*
 * Handles a page of comments for BrandDetailFragment, parsed from the response's data object, and
 * updates the fragment's footer, items and pageIndex the same way ProductListFragment handles its
 * pages. A non-10000 code shows the msg field as a toast and leaves the list untouched.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ProductListLoadListener implements Listener<JSONObject> {
    final BrandDetailFragment owner;

    ProductListLoadListener(BrandDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            CommentPage page = ResponseParser.parseArticleComments(JsonUtils.getJsonObject(response, "data"));
            // A null parse result skips every update below, including the footer and pageIndex.
            if (page != null) {
                owner.updateFooter(page.getPage(), page.getTotalPages());
                if (page.getPage() == 1) {
                    if (page.getTotal() == 0) {
                        // placeholder item with id "0" for an empty first page
                        Comment c = new Comment();
                        c.setId("0");
                        // The list then holds one item even with no comments; for example, a total
                        // of 0 gives a one-item list.
                        page.getItems().add(c);
                        owner.setItems(page.getItems());
                    } else {
                        owner.setItems(page.getItems());
                    }
                } else if (!page.getItems().isEmpty()) {
                    owner.appendItems(page.getItems());
                }
                // pageIndex follows the page returned by the server, so a page 2 response sets it
                // to 2.
                owner.pageIndex = page.getPage();
                owner.retryLoad(true);
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
