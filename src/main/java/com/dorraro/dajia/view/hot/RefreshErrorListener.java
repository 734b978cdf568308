/*
 * Error handler for a HotFragment refresh. It reports failure only while the fragment has received
 * no page beyond the first.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RefreshErrorListener implements Response.ErrorListener {

	final HotFragment owner;

	RefreshErrorListener(HotFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (owner.page == 1) {
			owner.finishRefresh();
			owner.showLoadFailed();
		}
	}
}
