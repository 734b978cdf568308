/*
 * Handles errors from the first-page refresh request: it shows the fragment's load-failed state
 * and ends the refresh, without the toast that the fragment's own onErrorResponse shows.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForumListErrorListener implements Response.ErrorListener {

    final ForumListFragment outer;

    ForumListErrorListener(ForumListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        outer.showLoadFailed();
        outer.finishRefresh();
    }
}
