/*
 * Applies a successful like of one comment to its view. It raises the comment's stored up count by
 * one, shows the new count, and marks both the up view and the comment as liked.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

//点赞
class LikeResponseListener implements Response.Listener<JSONObject> {
	final ShareCommentView owner;
	
	LikeResponseListener(ShareCommentView owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject obj) {
		// Other codes only show the server message and change nothing.
		if (JsonUtils.getInt(obj, "code") != 10000) {
			String message = JsonUtils.getString(obj, "msg");
			ToastUtil.getInstance().showShort(message);
			return;
		}
		int count = owner.comment.getUpCount() + 1;

		// The clamp keeps the shown count from going negative; for example, a stored count of
		// Integer.MAX_VALUE wraps when one is added and is shown as 0.
		if (count < 0) {
			count = 0;
		}

		owner.comment.setUpCount(count);
		owner.upView.setText(count + "");
		
		this.owner.upView.setSelected(true);		
		this.owner.upView.setSelected(this.owner.upView.isSelected());
		this.owner.comment.setUp(true);
		this.owner.comment.setUp(this.owner.comment.isUp());
	}
	
}
