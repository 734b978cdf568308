/*
 * Volley error handler for ArticleListPager. It shows a network error toast and tells the
 * activity's article list fragment to end its refresh and show the load-failed state.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class HotErrorListener implements Response.ErrorListener {

	final ArticleListPager owner;

	HotErrorListener(ArticleListPager owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
		owner.activity.articleListFragment.finishRefresh();
		owner.activity.articleListFragment.showLoadFailed();
	}
}
