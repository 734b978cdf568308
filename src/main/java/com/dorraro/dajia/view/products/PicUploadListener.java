/*
 * Handles the reply to an upload-token request for one picked picture. A non-10000 code shows the
 * server's message. Otherwise the token in data is used to upload the picture as PNG bytes named
 * by their MD5 hex, with AssetUploadCallback and UploadProgressListener receiving the result and
 * the progress.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class PicUploadListener implements Response.Listener<JSONObject> {
    final WriteBrandCommentActivity activity;
    final AddPicBar.PicItem item;

    PicUploadListener(WriteBrandCommentActivity activity, AddPicBar.PicItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (JsonUtils.getInt(json, "code") != 10000) {
            String msg = JsonUtils.getString(json, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            String token = JsonUtils.getString(json, "data");
            com.qiniu.android.storage.UploadManager mgr = new com.qiniu.android.storage.UploadManager();
            // Identical PNG bytes produce the same file name.
            byte[] content = activity.bitmapToPng(item.bitmap);
            String md5Hex = WriteBrandCommentActivity.md5Hex(content);
            mgr.put(content, md5Hex + ".png", token, new AssetUploadCallback(this), new com.qiniu.android.storage.UploadOptions(null, null, false, new UploadProgressListener(this), null));
        }
    }
}
