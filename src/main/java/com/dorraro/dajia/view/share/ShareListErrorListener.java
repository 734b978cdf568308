/*
 * Volley error callback for the share-list page request: it clears loadingMore so another page
 * load can start, and shows a network-error toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareListErrorListener implements Response.ErrorListener {
	final MeShareActivity.MeShareGridFragment owner;

	ShareListErrorListener(MeShareActivity.MeShareGridFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.activity.loadingMore = false;
		ToastUtil.getInstance().showShort(R.string.network_error);
	}	
}
