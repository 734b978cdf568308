/*
 * Accepts a JSON response for NewFunsActivity and does nothing with it; the owner is kept but not
 * read here.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;

import org.json.JSONObject;

class FunsResponseListener implements Response.Listener<JSONObject> {
    final NewFunsActivity owner;

    FunsResponseListener(NewFunsActivity activity) {
        super();
        this.owner = activity;
        return;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
