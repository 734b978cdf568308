package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Handles a failed request for the attention tab, leaving its fragment in the failed,
 * non-refreshing state.
 */
class ShareErrorListener implements Response.ErrorListener {
    final AttentionPageLoader owner;

    ShareErrorListener(AttentionPageLoader loader) {
        super();
        this.owner = loader;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the failed state, stops the refresh indicator, then shows the network toast.
        this.owner.owner.activity.attentionList.showLoadFailed();
        this.owner.owner.activity.attentionList.finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
        return;
    }
}
