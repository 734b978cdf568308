/*
 * Handles the response to submitting a reply. The server message is always shown, and a failure
 * restores the send button. A success clears the input, shows any credit message, returns the
 * parsed comment to the calling screen and closes the reply screen.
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

class ReplySubmitListener implements Response.Listener<JSONObject> {
	final MJExpReplyActivity activity;
	
	ReplySubmitListener(MJExpReplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject obj) {
		int code = JsonUtils.getInt(obj, "code");
		String msg = JsonUtils.getString(obj, "msg");
		// Shown before the code is checked, so the message appears on both success and failure.
		ToastUtil.getInstance().showShort(msg);

		if (code != 10000) {
			// Restoring the label and selection puts the button back as it was, so the same text
			// can be sent again.
			activity.sendButton.setText(activity.getString(R.string.send));
			activity.sendButton.setSelected(true);
			return;
		}

		activity.sendButton.setText(activity.getString(R.string.send));
		activity.inputComment.setText("");

		String creditTip = null;
		try {
			// A missing object on the way to the credit message is swallowed and leaves creditTip
			// null.
			creditTip = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(obj, "data"), "credit_info"), "msg");
		} catch (Exception ignored) {}

		if (!TextUtils.isEmpty(creditTip)) {
			ToastUtil.getInstance().showShort(creditTip);
		}

		Comment comment = ResponseParser.parseHotComment(JsonUtils.getJsonObject(obj, "data"));
		Intent intent = new Intent();
		// The caller reads the new comment from this extra, together with RESULT_OK.
		intent.putExtra("EXTRA_COMMENT_CONTENT", comment);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
