/*
 * Handles the server reply to a like request and forwards the outcome to the web page through
 * window.DJNativeAPI.onMessage. A code of 10000 counts as success and any other code becomes a
 * JSON-RPC-style error.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForumLikeStatListener implements Response.Listener<JSONObject> {
    final JsApiDispatcher task;
    ForumLikeStatListener(JsApiDispatcher task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000, including a missing one, takes the error path and passes the
        // server's msg through as the error message.
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            JSONObject resultJson = new JSONObject();
            JSONObject error = new JSONObject();
            try {
                error.put("code", -32000);
                error.put("message", msg);
                // The id is read from pageParams when the response arrives, so it is whatever the
                // most recent forumLike message stored, not the id captured when the request was
                // sent.
                resultJson.put("id", task.host.fragment.pageParams.get("forumLike"));
                resultJson.put("error", error);
                // quote turns the serialized reply into an escaped JS string literal, so the page
                // receives a string to parse rather than an object.
                String response0 = JSONObject.quote(resultJson.toString());
                task.host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response0 + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The analytics event is recorded only on success, before the reply is sent.
            com.umeng.analytics.MobclickAgent.onEvent(task.host.fragment.host, "FORUM_UP_THREAD");
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("result", response);
                resultJson.put("id", task.host.fragment.pageParams.get("forumLike"));
                String response0 = JSONObject.quote(resultJson.toString());
                task.host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response0 + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
