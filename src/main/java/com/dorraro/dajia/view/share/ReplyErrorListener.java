/*
 * When a reply request fails, it resets the send button's label to the send text, selects the
 * button again and shows a network-error toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ReplyErrorListener implements Response.ErrorListener {
	final MJExpReplyActivity activity;
	
	ReplyErrorListener(MJExpReplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.sendButton.setText(activity.getString(R.string.send));
		activity.sendButton.setSelected(true);
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
	
}
