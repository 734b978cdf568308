/*
 * Handles a failed comment send for MJStoryReplyActivity. It puts the send button's label back to
 * the send text, marks it selected again and shows a short network-error toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class CommentSendErrorListener implements Response.ErrorListener {

	final MJStoryReplyActivity activity;

	CommentSendErrorListener(MJStoryReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.sendButton.setText(activity
				.getString(R.string.send));
		activity.sendButton.setSelected(true);
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

}
