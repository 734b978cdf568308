/*
 * Handles a failed first-page ratings request from RatingListPresenter: the second fragment shows
 * the load-failed state and stops refreshing, and a network error toast appears.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class RatingListErrorListener implements Response.ErrorListener {
    final RatingListPresenter owner;

    RatingListErrorListener(RatingListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.owner.activity.secondFragment.showLoadFailed();
        this.owner.owner.activity.secondFragment.finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
        return;
    }
}
