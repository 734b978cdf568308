/*
 * Error path for loading more of the attention list. It reaches the list through the loader's
 * owner chain, marks the load as failed, ends the refresh state and shows a network error toast.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class AttentionLoadMoreCallback implements Response.ErrorListener {

	AttentionLoadMoreCallback(AttentionPageLoader owner){
		this.owner = owner;
	}

	private final AttentionPageLoader owner;

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.owner.activity.attentionList.showLoadFailed();
		owner.owner.activity.attentionList.finishRefresh();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
