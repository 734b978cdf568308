/*
 * Adds one page of fetched comments to the story detail screen. On code 10000 it parses the page,
 * records whether more pages remain and stores the page number. For each comment not already
 * shown, it appends a CommentItemView followed by a one-pixel divider. Other codes only show the
 * reply's msg.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;

import org.json.JSONObject;

class StoryCommentsListener implements Listener<JSONObject> {
	final MJStoryDetailActivity activity;

	StoryCommentsListener(MJStoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		if (JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			return;
		}
		CommentPage commentPage = ResponseParser.parseComments(JsonUtils.getJsonObject(response, "data"));
		if (commentPage == null) {
			return;
		}
		// Example: page 2 of 5 leaves more pages to load, while page 5 of 5 does not.
		activity.hasMorePages = commentPage.getPage() < commentPage.getTotalPages();
		List<Comment> comments = commentPage.getComments();
		for (int i = 0; i < comments.size(); i++) {

			Comment comment = comments.get(i);
			// 只添加没有添加的评论;
			if (activity.containsComment(comment)) {
				continue;
			}
			activity.comments.add(comment);
			CommentItemView commentItemView = new CommentItemView(activity.activityContext);
			commentItemView.bindComment(comment);
			// The story id is read only when reply is tapped, so it can be set after bindComment.
			commentItemView.setStoryId(activity.storyId);
			activity.commentsContainer.addView(commentItemView.getView());
			// 分割线;
			View dividerView = new View(activity.activityContext);
			dividerView.setBackgroundColor(activity.loadColor(R.color.divider));
			activity.commentsContainer.addView(dividerView, ViewGroup.LayoutParams.MATCH_PARENT, 1);

		}

		// 当前页数;
		activity.pageSize = commentPage.getPage();

	}
}
