/*
 * Receives request errors for NewFunsActivity and ignores them, so no loading state, refresh or
 * toast changes.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FunsNoopErrorListener implements Response.ErrorListener {
    final NewFunsActivity owner;

    FunsNoopErrorListener(NewFunsActivity activity) {
        super();
        this.owner = activity;
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
