/*
 * Handles the server reply to a comment like sent from CommentItemView. On code 10000 it raises
 * the stored comment's like count by one, shows the new number and marks both the comment and its
 * like view as liked; any other code shows the reply's msg.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 精选话题的评论的赞的监听器;
 */
class CommentLikeListener implements Listener<JSONObject> {
	final CommentItemView commentView;

	CommentLikeListener(CommentItemView commentView) {
		this.commentView = commentView;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (JsonUtils.getInt(response, "code") == 10000) {
			int upNum = commentView.comment.getLikeCount() + 1;

			// Clamps the result to 0 if the incremented count comes out negative.
			if (upNum < 0) {
				upNum = 0;
			}
			commentView.comment.setLikeCount(upNum);
			commentView.upView.setText(upNum + "");
			commentView.upView.setSelected(true);
			commentView.upView.setSelected(commentView.upView.isSelected());
			commentView.comment.setLiked(true);
			commentView.comment.setLiked(commentView.comment.isLiked());
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		}
	}
}
