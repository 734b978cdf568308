/*
 * Volley error callback that does nothing, so a failed request leaves its ShareDetailActivity
 * unchanged and shows no message.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class EmptyErrorListener implements ErrorListener {
    final ShareDetailActivity activity;

    EmptyErrorListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
