/*
 * On a failed ratings request, marks the activity's first fragment as failed, ends its refresh and
 * toasts the network error message.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class RatingErrorListener implements Response.ErrorListener {
    final MyRatingsListLoader owner;

    RatingErrorListener(MyRatingsListLoader loader) {
        super();
        this.owner = loader;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.owner.activity.firstFragment.showLoadFailed();
        this.owner.owner.activity.firstFragment.finishRefresh();
        // The VolleyError is not inspected; every failure gets the same toast.
        ToastUtil.getInstance().showShort(R.string.network_error);
        return;
    }
}
