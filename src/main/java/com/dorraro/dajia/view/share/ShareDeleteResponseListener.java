/*
 * Handles the reply to deleting the user's own share: on code 10000 it broadcasts the removal with
 * the deleted shareDetail, closes the detail screen and toasts; any other code toasts the server's
 * msg.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 删除我的分享回调函数
 */
class ShareDeleteResponseListener implements Response.Listener<JSONObject> {

    final ShareDetailFragment fragment;

    ShareDeleteResponseListener(ShareDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
            // The broadcast reuses the publish_share action and carries EXTRA_PROGRESS_TYPE 6
            // together with the deleted share.
            intent.putExtra("EXTRA_PROGRESS_TYPE", 6);
            intent.putExtra("EXTRA_SHARE", fragment.shareDetail);
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
            // finish() only schedules the close, so getActivity() still returns the activity for
            // the toast text on the next line.
            fragment.getActivity().finish();
            ToastUtil.getInstance().showShort(fragment.getActivity().getResources().getString(R.string.delete_success));
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
