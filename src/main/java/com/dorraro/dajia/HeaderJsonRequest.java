/*
 * Performs a Volley request whose parameters come from a caller-supplied map and whose reply is
 * decoded into a JSONObject. The constructor stores the map and the listener. Volley later pulls
 * the map through getParams and runs parseNetworkResponse on its worker thread. It then calls
 * deliverResponse, which passes the result through the overridable dispatchResponse to the
 * listener.
 */
package com.dorraro.dajia;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON request that sends caller-supplied form parameters and parses the body as a JSONObject.
 */
public class HeaderJsonRequest extends com.android.volley.Request {

    /**
     * Returned from getParams, so Volley sends these entries as request parameters, not as HTTP
     * headers.
     */
    private Map<String, String> headers;
    private Response.Listener<JSONObject> listener;

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever builds a successful response
        // around a JSONObject.
        dispatchResponse((JSONObject) response);
    }


    public HeaderJsonRequest(int method, String url,
                             Map<String, String> headers,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            // The body bytes are decoded with the charset named in the Content-Type header, or
            // Volley's default when none is given.
            String jsonString = new String(response.data,
                    com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A decode or JSON failure becomes a ParseError, which Volley hands to the error
            // listener instead of the success listener.
            return Response.error(new com.android.volley.ParseError(e));
        } catch (JSONException je) {
            return Response.error(new com.android.volley.ParseError(je));
        }
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return headers;
    }

    protected void dispatchResponse(JSONObject response) {
        // With no listener, the parsed response is dropped without notice.
        if (listener != null) {
            listener.onResponse(response);
        }

    }
}
