/*
 * Handles one page of comments for the share detail. On code 10000 the data is parsed into a
 * CommentPage; page 1 replaces the list through addComments, later pages go through
 * appendComments, and the fragment's page info, pageIndex and loading flag are then updated.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareListLoadListener implements Response.Listener<JSONObject> {

    final ShareDetailFragment fragment;

    ShareListLoadListener(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            CommentPage commentPage = ResponseParser.parseComments(data);
            // A null parse result skips everything, including setLoadingFinished(true).
            if (commentPage != null) {
                fragment.setPageInfo(commentPage.getPage(), commentPage.getTotalPages());
                if (commentPage.getPage() == 1) {
                    if (commentPage.getCount() == 0) {
                        //当加载不到数据的时候显示暂无评论
                        Comment comment = new Comment();
                        // A placeholder Comment with id "0" is added so that page 1 with count 0
                        // still passes one row to addComments, and showEmptyHint is set to true
                        // with it.
                        comment.setId("0");
                        commentPage.getComments().add(comment);
                        fragment.addComments(commentPage.getComments());
                        fragment.showEmptyHint = true;
                    } else {
                        fragment.addComments(commentPage.getComments());
                    }
                } else {
                    // An empty later page appends nothing but still updates pageIndex and the
                    // loading flag.
                    if (!commentPage.getComments().isEmpty()) {
                        fragment.appendComments(commentPage.getComments());
                    }
                }
                fragment.pageIndex = commentPage.getPage();
                fragment.setLoadingFinished(true);
            }
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
