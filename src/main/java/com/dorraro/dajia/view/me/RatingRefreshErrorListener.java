/*
 * Handles a failed request from MyRatingsListLoader with the same steps as RatingErrorListener:
 * the first fragment shows the failed state, its refresh ends and the network error is toasted.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class RatingRefreshErrorListener implements Response.ErrorListener {
    final MyRatingsListLoader owner;

    RatingRefreshErrorListener(MyRatingsListLoader loader) {
        super();
        this.owner = loader;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.owner.activity.firstFragment.showLoadFailed();
        this.owner.owner.activity.firstFragment.finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
        return;
    }
}
