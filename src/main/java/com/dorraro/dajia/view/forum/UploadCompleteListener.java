/*
 * Handles the end of a Qiniu picture upload. A null reply is shown as a network error. State
 * "success" clears the item's uploading flag and stores the returned path, using aid as both the
 * item key and its draft id. Any other state shows the reply's msg.
 */
package com.dorraro.dajia.view.forum;

import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
    final UploadTokenListener parent;

    UploadCompleteListener(UploadTokenListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject response) {
        if (response == null) {
            ToastUtil.getInstance().showCentered(R.string.network_error);
        } else {
            String state = JsonUtils.getString(response, "state");
            // This reply is judged by its state field, not by the code field the Volley listeners
            // check.
            if ("success".equals(state)) {
                parent.picItem.uploading = false;
                // The UI is refreshed before path and key are filled in from data; a reply without
                // data leaves them unset and adds no id.
                parent.activity.refreshUi();
                if (response != null) {
                    JSONObject data = JsonUtils.getJsonObject(response, "data");
                    if (data != null) {
                        parent.picItem.path = JsonUtils.getString(data, "path");
                        parent.picItem.key = JsonUtils.getInt(data, "aid");
                        parent.activity.picIds.add(parent.picItem.key);
                    }
                }
            } else {
                String message = JsonUtils.getString(response, "msg");
                ToastUtil.getInstance().showCentered(message);
            }
        }
    }
}
