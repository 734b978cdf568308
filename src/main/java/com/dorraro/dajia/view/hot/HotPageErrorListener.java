/*
 * Handles a network failure of the hot list's page request by showing the network error toast,
 * switching the strategy list to its load-failed state and ending its refresh.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class HotPageErrorListener implements Response.ErrorListener {

    final HotListLoader parent;

    HotPageErrorListener(HotListLoader parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        parent.fragment.strategyList.showLoadFailed();
        parent.fragment.strategyList.finishRefresh();
    }

}
