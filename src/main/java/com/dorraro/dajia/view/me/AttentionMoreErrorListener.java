/*
 * Handles a failed later-page request for the followed-tags list exactly like the first-page
 * handler: load-failed state, finishRefresh and a network-error toast. page is untouched, so a
 * retry asks for the same page again.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class AttentionMoreErrorListener implements Response.ErrorListener {
	
	final AttentionListListener owner;
	
	AttentionMoreErrorListener(AttentionListListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		owner.owner.activity.fansList.showLoadFailed();
		owner.owner.activity.fansList.finishRefresh();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
