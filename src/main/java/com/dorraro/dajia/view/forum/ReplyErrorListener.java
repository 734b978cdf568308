/*
 * Restores the reply screen's send button after a failed request by marking it selected again and
 * resetting its label to the send text, then shows a network error toast.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ReplyErrorListener implements Response.ErrorListener {
	final ForumReplyActivity activity;
	ReplyErrorListener(ForumReplyActivity activity){
		this.activity=activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.sendButton.setSelected(true);
		activity.sendButton.setText(activity.getString(R.string.send));
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

}
