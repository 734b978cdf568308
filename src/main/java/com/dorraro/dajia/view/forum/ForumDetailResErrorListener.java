/*
 * Volley error handler for forum detail requests: every failure, whatever its cause, produces the
 * same short toast with the generic network-error string.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ForumDetailResErrorListener implements Response.ErrorListener {
    final ForumDetailActivity activity;

    ForumDetailResErrorListener(ForumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);

    }
}
