/*
 * Finishes one picture upload for a PicUploadListener. A null response shows a network-error
 * toast, and a code other than 10000 shows the server's message. On success it clears the item's
 * uploading flag, refreshes the activity's picture grid, and copies the returned url and asset id
 * onto the item.
 */
package com.dorraro.dajia.view.products;

import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class AssetUploadCallback implements com.qiniu.android.storage.UpCompletionHandler {
    final PicUploadListener owner;

    AssetUploadCallback(PicUploadListener listener) {
        owner = listener;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
        if (response == null) {
            ToastUtil.getInstance().showShort(R.string.network_error);
        } else {
            int code = JsonUtils.getInt(response, "code");
            if (code != 10000) {
                String msg = JsonUtils.getString(response, "msg");
                ToastUtil.getInstance().showShort(msg);
            } else {
                owner.item.uploading = false;
                owner.activity.refreshPicGrid();
                if (response != null) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(response, "data");
                    if (jsonObject != null) {
                        owner.item.url = JsonUtils.getString(jsonObject, "url");
                        // The asset id goes into item.key, and that same value is added to the
                        // activity's selectedTagIds, so the two stay in step for each finished
                        // upload.
                        owner.item.key = JsonUtils.getInt(jsonObject, "asset_id");
                        owner.activity.selectedTagIds.add(owner.item.key);
                    }
                }
            }
        }
    }
}
