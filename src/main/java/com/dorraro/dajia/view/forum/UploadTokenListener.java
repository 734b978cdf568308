/*
 * Second step of adding a picture: given the server's upload-token reply, it sends the held image
 * bytes to Qiniu storage with the returned token and key. UploadProgressListener and
 * UploadCompleteListener both receive this object, and they update its picItem and activity as the
 * upload proceeds.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UploadTokenListener implements Response.Listener<JSONObject> {
    final WriteForumActivity activity;
    final byte[] bytes;
    final AddPicBar.PicItem picItem;

    UploadTokenListener(WriteForumActivity activity, byte[] bytes, AddPicBar.PicItem picItem) {
        this.activity = activity;
        this.bytes = bytes;
        this.picItem = picItem;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 stops here with the server message, so no upload starts and
        // the picture item is left unchanged.
        if (code != 10000) {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showCentered(message);
        } else {
            JSONObject dataObj = JsonUtils.getJsonObject(response, "data");
            JSONObject tokenObj = JsonUtils.getJsonObject(dataObj, "token_info");
            String token = JsonUtils.getString(tokenObj, "token");
            String key = JsonUtils.getString(tokenObj, "key");
            com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager();
            Map<String, String> params = new HashMap<String, String>();
            // Extra x: parameter sent with the upload; the options object also carries the
            // progress handler.
            params.put("x:id", "token_info");
            uploadManager.put(bytes, key, token, new UploadCompleteListener(this), new com.qiniu.android.storage.UploadOptions(params, null, false, new UploadProgressListener(this), null));
        }
    }
}
