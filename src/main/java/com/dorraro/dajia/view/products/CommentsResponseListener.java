/*
 * Handles a comments page response for ProductDetailFragment. A non-success code shows the server
 * message as a toast; otherwise the data object is parsed into a CommentPage. Page 1 replaces the
 * fragment's items and later pages append, after the footer has been updated with the page
 * position. The fragment's page counter moves only here, so onLoadMore asks for the page after the
 * last one that arrived.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CommentsResponseListener implements Response.Listener<JSONObject> {
    final ProductDetailFragment fragment;

    CommentsResponseListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 is treated as failure and leaves the list and page counter
        // unchanged.
        if (code != 10000) {
            final String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            return;
        }
        CommentPage commentPage = ResponseParser.parseArticleComments(JsonUtils.getJsonObject(response, "data"));
        if (commentPage == null) {
            return;
        }

        fragment.updateFooter(commentPage.getPage(), commentPage.getPageCount());
        if (commentPage.getPage() == 1) {
            if (commentPage.getTotalCount() == 0) {
                // placeholder item shown when there are no comments
                Comment comment = new Comment();
                // Type "0" makes CommentItemViewHolder build a plain CommentView for this single
                // row.
                comment.setType("0");
                commentPage.getItems().add(comment);
                fragment.setItems(commentPage.getItems());
            } else {
                fragment.setItems(commentPage.getItems());
            }

        } else {
            // An empty later page adds nothing, but its page number is still recorded below.
            if (!commentPage.getItems().isEmpty()) {
                fragment.appendItems(commentPage.getItems());
            }
        }
        fragment.page = commentPage.getPage();
        fragment.retryLoad(true);
    }
}
