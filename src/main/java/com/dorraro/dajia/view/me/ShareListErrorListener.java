/*
 * Handles a failed first-page request from ShareListPresenter: the first share fragment shows load
 * failed and stops refreshing, and a network error toast appears.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareListErrorListener implements Response.ErrorListener {
    final ShareListPresenter owner;

    ShareListErrorListener(ShareListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.owner.activity.firstShareFragment.showLoadFailed();
        this.owner.owner.activity.firstShareFragment.stopRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
        return;
    }
}
