package com.dorraro.dajia.view.me;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success callback of the check-time requests sent from the message center. The counters were
 * already cleared locally before the request, so the response body is ignored.
 */
class MessageResponseListener implements Response.Listener<JSONObject> {
    final MessageActivity owner;

    MessageResponseListener(MessageActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
