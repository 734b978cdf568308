/*
 * Volley error handler for the write screen that answers any failure with a centered toast showing
 * the generic network-error string.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class WriteForumErrorListener implements Response.ErrorListener {
    final WriteForumActivity activity;

    WriteForumErrorListener(WriteForumActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showCentered(R.string.network_error);
    }
}
