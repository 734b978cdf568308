package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Toasts a network error when the delete request fails. The row state is left as it was.
 */
class FollowErrorListener2 implements Response.ErrorListener {
	
	final FunsClickListener owner;
	
	FollowErrorListener2(FunsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// No state is changed, so the follow button keeps its old look.
		ToastUtil.getInstance().showShort(owner.owner.context.getString(R.string.network_error));
	}

}
