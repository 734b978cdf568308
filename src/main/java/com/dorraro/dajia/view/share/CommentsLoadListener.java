/*
 * Handles one page of comments for the story detail screen. On a success code it parses the page
 * and skips comments the activity already holds. For each new comment it appends it to the
 * activity's list and adds a bound comment view plus a divider to the comments layout. It then
 * updates the activity's more-pages flag and next page number, which later loads read.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CommentsLoadListener implements Response.Listener<JSONObject> {
	final MJExpDetailActivity activity;
	
	CommentsLoadListener(MJExpDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject obj) {
		// Any code other than 10000 only shows the server message and leaves the comment list, the
		// flag and the page number as they were.
		if (JsonUtils.getInt(obj, "code") != 10000) {
			String message = JsonUtils.getString(obj, "msg");
			ToastUtil.getInstance().showShort(message);
			return;
		}

		CommentPage page = ResponseParser.parseComments(JsonUtils.getJsonObject(obj, "data"));

		if (page == null) {
			return;
		}

		// For example, page 2 of 3 leaves more pages to load, while page 3 of 3 does not.
		activity.hasMorePages = page.getPage() < page.getTotalPages();

		for (int i = 0; i < page.getComments().size(); ++i) {
			Comment comment = page.getComments().get(i);
			// Skipping comments already held keeps one that arrives on two overlapping pages from
			// being shown twice.
			if (activity.hasComment(comment)) {
				continue;
			}
			activity.comments.add(comment);
			
			ShareCommentView  view = new ShareCommentView(activity.activityContext);
			view.bind(comment);
			view.setStoryId(activity.storyId);
			activity.commentsLayout.addView(view.getView());
			
			View divider = new View(activity.activityContext);
			divider.setBackgroundColor(activity.loadColor(R.color.divider));
			// A full-width view one pixel high separates each comment from the next.
			activity.commentsLayout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		}
		
		// Set to the page after the one received, only after a successful parse, so a failed load
		// asks for the same page again.
		activity.pageNum = page.getPage() + 1;
	}
	
}
