/*
 * Handles a failed first-page request for the followed-tags list: it shows the list's load-failed
 * state, calls finishRefresh and toasts a network error.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class AttentionLoadErrorListener implements Response.ErrorListener {
	
	final AttentionListListener owner;
	
	AttentionLoadErrorListener(AttentionListListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.owner.activity.fansList.showLoadFailed();
		owner.owner.activity.fansList.finishRefresh();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
