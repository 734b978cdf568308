/*
 * Volley error handler that swallows every failure, so requests using it fail with no message and
 * no change to the activity.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForumDetailSilentErrorListener implements Response.ErrorListener {
    final ForumDetailActivity activity;

    ForumDetailSilentErrorListener(ForumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
