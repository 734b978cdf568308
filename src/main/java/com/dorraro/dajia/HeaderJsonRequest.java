package com.dorraro.dajia;

import com.android.volley.r;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON request that sends caller-supplied headers and parses the body as a JSONObject.
 */
public class HeaderJsonRequest extends com.android.volley.n {

    private Map<String, String> headers;
    private r.b_2<JSONObject> listener;

    @Override
    protected void b(Object response) {
        dispatchResponse((JSONObject) response);
    }


    public HeaderJsonRequest(int method, String url,
                             Map<String, String> headers,
                             r.b_2<JSONObject> listener,
                             r.a_2 errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
    }


    @Override
    protected r<JSONObject> a(com.android.volley.k response) {
        try {
            // Decodes the body using the charset from the response headers.
            String jsonString = new String(response.b,
                    com.android.volley.toolbox.j.a(response.c));
            return r.a(new JSONObject(jsonString),
                    com.android.volley.toolbox.j.a(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and JSON errors are both wrapped as the same error type and reach the error
            // listener.
            return r.a(new com.android.volley.m(e));
        } catch (JSONException je) {
            return r.a(new com.android.volley.m(je));
        }
    }

    @Override
    protected Map<String, String> o() throws com.android.volley.a_2 {
        // Returns the map passed to the constructor unchanged, which may be null.
        return headers;
    }

    protected void dispatchResponse(JSONObject response) {
        // A null listener makes successful responses be ignored.
        if (listener != null) {
            listener.a(response);
        }

    }
}
