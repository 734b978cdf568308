/*
 * Handles the server reply to a comment send for MJStoryReplyActivity. The reply's msg is always
 * shown as a toast. Code 10000 counts as success: the input is cleared, an optional credit message
 * is shown, and the parsed comment is returned to the caller before the activity finishes.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CommentSendSuccessListener implements Response.Listener<JSONObject> {

	final MJStoryReplyActivity activity;

	CommentSendSuccessListener(MJStoryReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		String msg = JsonUtils.getString(response, "msg");
		ToastUtil.getInstance().showShort(msg);
		// Any code other than 10000, including a missing one, takes this branch. It only restores
		// the button so the user can try again, and the typed text is kept.
		if (code != 10000) {
			activity.sendButton.setText(activity
					.getString(R.string.send));
			activity.sendButton.setSelected(true);
		} else {
			activity.sendButton.setText(activity
					.getString(R.string.send));
			activity.inputComment.setText("");
			// Reads data.credit_info.msg. Any exception thrown while walking this path leaves
			// postList null, so no second toast is shown.
			String postList = null;
			try {
				postList = JsonUtils.getString(
						JsonUtils.getJsonObject(
								JsonUtils.getJsonObject(response, "data"),
								"credit_info"), "msg");

			} catch (Exception e) {

			}

			if (!TextUtils.isEmpty(postList)) {
				ToastUtil.getInstance().showShort(postList);
			}
			final Comment commentResult = ResponseParser
					.parseHotComment(JsonUtils.getJsonObject(response, "data"));

			// The caller receives the parsed Comment under the extra key EXTRA_COMMENT_CONTENT,
			// with RESULT_OK. Finishing here delivers that result.
			Intent intent = new Intent();
			intent.putExtra("EXTRA_COMMENT_CONTENT",
					commentResult);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
