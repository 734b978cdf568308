package com.dorraro.dajia;

import com.android.volley.r;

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

/**
 * POST multipart request whose body is built once in the constructor.
 */
public class MultipartUploadRequest extends com.android.volley.n {

    private final r.b_2<JSONObject> listener;
    private static final String AVATAR_PART_NAME = "avatar";
    private MultipartEntity entity = new MultipartEntity();
    private String uid;
    private String token;
    private String username;
    private String password;
    private String phone;
    private File avatarFile;


    @Override
    protected void b(Object response) {
        dispatchResponse((JSONObject) response);
    }

    public MultipartUploadRequest(String url, String uid, String token, File file,
                                  r.b_2<JSONObject> listener,
                                  r.a_2 errorListener) {
        // 1 is passed as the method, which is POST in Volley's numbering, as multipart bodies
        // require.
        super(1, url, errorListener);
        this.listener = listener;
        avatarFile = file;
        this.uid = uid;
        this.token = token;
        // The parts are added in the constructor, so the fields have to be set before this call.
        addUidTokenParts();
    }

    public MultipartUploadRequest(String url, String phone, String username, String password, File file,
                                  r.b_2<JSONObject> listener,
                                  r.a_2 errorListener) {
        super(1, url, errorListener);
        this.listener = listener;
        avatarFile = file;
        this.username = username;
        this.password = password;
        this.phone = phone;
        addPhoneParts();
    }


    private void addUidTokenParts() {
        // The avatar part is optional; without it only the text fields are sent.
        if (avatarFile != null)
            entity.addPart(AVATAR_PART_NAME, new FileBody(avatarFile));
        try {
            entity.addPart("uid", new StringBody(uid));
            entity.addPart("token", new StringBody(token));
        } catch (UnsupportedEncodingException e) {
            // A failure is only logged, and the request is sent with whatever parts were added
            // before it.
            com.android.volley.x.c("UnsupportedEncodingException");
        }
    }

    private void addPhoneParts() {
        if (avatarFile != null)
            entity.addPart(AVATAR_PART_NAME, new FileBody(avatarFile));
        try {
            entity.addPart("phone", new StringBody(phone));
            // Only username is explicitly UTF-8; the other parts use StringBody's default charset.
            entity.addPart("username", new StringBody(username, Charset.forName("UTF-8")));
            entity.addPart("password", new StringBody(password));
        } catch (UnsupportedEncodingException e) {
            com.android.volley.x.c("UnsupportedEncodingException");
        }
    }

    @Override
    public String q() {
        // Includes the multipart boundary, which must match the body written by r().
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] r() throws com.android.volley.a_2 {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole entity, avatar file included, is buffered in memory.
            entity.writeTo(bos);
        } catch (IOException e) {
            com.android.volley.x.c("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected r<JSONObject> a(com.android.volley.k response) {
        String jsonString;
        try {
            jsonString = new String(response.b,
                    com.android.volley.toolbox.j.a(response.c));
            return r.a(new JSONObject(jsonString),
                    com.android.volley.toolbox.j.a(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Returning null on a parse failure means neither the listener nor the error listener
        // receives an error object here.
        return null;
    }

    protected void dispatchResponse(JSONObject response) {
        if (listener != null) {
            listener.a(response);
        }
    }
}
