/*
 * Error callback for the banner request; it does nothing, so a failed banner load leaves the
 * fragment's views as they were.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener implements Response.ErrorListener {
    final SubjectFragment fragment;

    BannerErrorListener(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
