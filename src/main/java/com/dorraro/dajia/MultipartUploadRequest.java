/*
 * Uploads a multipart POST that carries an optional avatar file plus text fields, and parses the
 * reply as a JSONObject. One constructor sends uid, token and an optional nickname; the other
 * sends phone, username and password. Each constructor assembles the parts into the shared entity
 * immediately. getBodyContentType and getBody later read that entity, so the boundary in the
 * header and in the body agree. deliverResponse hands the result to the listener through
 * dispatchResponse.
 */
package com.dorraro.dajia;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartUploadRequest extends com.android.volley.Request {

    private final Response.Listener<JSONObject> listener;
    private static final String AVATAR_PART_NAME = "avatar";
    /**
     * Filled once during construction and only read afterwards. It is the single source of both
     * the body bytes and the content type.
     */
    private MultipartEntity entity = new MultipartEntity();
    private String uid;
    private String token;
    private String username;
    private String password;
    private String phone;
    /**
     * May be null, in which case no avatar part is added.
     */
    private File avatarFile;


    @Override
    protected void deliverResponse(Object response) {
        dispatchResponse((JSONObject) response);
    }

    public MultipartUploadRequest(String url, String uid, String token, File file, String nickname,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        // Volley's method code 1 is POST.
        super(1, url, errorListener);
        this.listener = listener;
        avatarFile = file;
        this.uid = uid;
        this.token = token;
        // The nickname is kept in the username field and sent under the part name "nickname".
        this.username = nickname;
        // Runs after every field is assigned, because it reads them to build the parts.
        addUidTokenParts();
    }

    public MultipartUploadRequest(String url, String phone, String username, String password, File file,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(1, url, errorListener);
        this.listener = listener;
        avatarFile = file;
        this.username = username;
        this.password = password;
        this.phone = phone;
        addPhoneParts();
    }


    private void addUidTokenParts() {
        if (avatarFile != null)
            entity.addPart(AVATAR_PART_NAME, new FileBody(avatarFile));
        try {
            // Only nickname and username are given UTF-8 explicitly; uid, token, phone and
            // password use StringBody's default charset.
            entity.addPart("uid", new StringBody(uid));
            entity.addPart("token", new StringBody(token));
            // A nickname is sent only when it is to change.
            if (!android.text.TextUtils.isEmpty(username))
                entity.addPart("nickname", new StringBody(username, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // If an encoding error occurs, the parts after the failing one are skipped, but the
            // request is still built and sent with whatever was added.
            com.android.volley.VolleyLog.e("UnsupportedEncodingException");
        }
    }

    private void addPhoneParts() {
        if (avatarFile != null)
            entity.addPart(AVATAR_PART_NAME, new FileBody(avatarFile));
        try {
            entity.addPart("phone", new StringBody(phone));
            // The username is encoded as UTF-8 so non-ASCII names survive.
            entity.addPart("username", new StringBody(username, Charset.forName("UTF-8")));
            entity.addPart("password", new StringBody(password));
        } catch (UnsupportedEncodingException e) {
            com.android.volley.VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    public String getBodyContentType() {
        // Includes the multipart boundary, which must match the body written by getBody().
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole entity, including the file contents, is buffered in memory. If writing
            // fails, the bytes written so far are returned.
            entity.writeTo(bos);
        } catch (IOException e) {
            com.android.volley.VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data,
                    com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Reached only after a decode or JSON failure, each of which has only been printed.
        return null;
    }

    protected void dispatchResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
