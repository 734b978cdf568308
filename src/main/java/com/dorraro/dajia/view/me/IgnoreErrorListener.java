/*
 * Discards errors from the message-count request started by the login data manager, so a failed
 * refresh has no visible effect.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements Response.ErrorListener {
    final LoginDataManager owner;

    IgnoreErrorListener(LoginDataManager pWeakReference) {
        this.owner = pWeakReference;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        //who care!
    }
}
