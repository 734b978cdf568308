/*
 * When a forum list request fails, ends the loader fragment's refresh state and shows a short
 * network_error toast.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class MyForumListErrorListener implements ErrorListener {

	final MyForumListLoader owner;

	MyForumListErrorListener(MyForumListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.fragment.finishRefresh();
		owner.fragment.finishRefresh();
		ToastUtil.getInstance().showShort(
				R.string.network_error);
	}

}
