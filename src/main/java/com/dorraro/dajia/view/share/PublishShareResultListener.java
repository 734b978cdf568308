/*
 * Handles the JSON reply to a publish-share request. Any code other than 10000 toasts the server's
 * msg and broadcasts PROGRESS_FAILED. Code 10000 builds a ProductInfo from the reply's data (image
 * goods, share id and credit message), may repost to Weibo, and broadcasts PROGRESS_DONE with the
 * ProductInfo attached. Every step reads SharePublisher's static context, isPublic and text, so
 * these must hold the current publish's values before the reply arrives.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.hot.ShareTabFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Like PublishShareSuccessListener, but it does not clear SharePublisher.localPicId, toasts only on
 * failure and sends only progress type 2 on success.
 */
final class PublishShareResultListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject json) {
        int code = JsonUtils.getInt(json, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(json, "msg");
            ToastUtil.getInstance().showShort(msg);
            Intent intent1 = new Intent("com.dorraro.dajia.action.publish_share");
            intent1.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_FAILED);
            LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent1);

        } else {
            JSONObject jsonData = JsonUtils.getJsonObject(json, "data");
            JSONArray jsonArray = JsonUtils.getJsonArray(jsonData, "shaibei_images");
            String id = JsonUtils.getString(jsonData, "shaibei_id");
            String shareWeibo = JsonUtils.getString(jsonData, "share_weibo");
            // credit stays null if the credit lookup throws, and that null then becomes the
            // summary.
            String credit = null;
            ProductInfo postData = new ProductInfo();
            ResponseParser.parseImageGoods(jsonArray, postData);

            // data is fetched again inside its own try, so a failure while reading credit_info
            // cannot undo the id and images already read.
            try {
                JSONObject jo = JsonUtils.getJsonObject(json, "data");
                JSONObject jo2 = JsonUtils.getJsonObject(jo, "credit_info");
                credit = JsonUtils.getString(jo2, "msg");
            } catch (Exception e1) {
            }

            // Only public shares are reposted to Weibo. The repost uses the text stored on
            // SharePublisher together with the id and share_weibo value from this reply.
            if (SharePublisher.isPublic) {
                SharePublisher.shareToWeibo(SharePublisher.context, SharePublisher.text, id, shareWeibo);
            }

            postData.setId(id);
            postData.setSummary(credit);

            Intent intent1 = new Intent("com.dorraro.dajia.action.publish_share");
            intent1.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_DONE);
            // This putExtra overload compiles only because ProductInfo is Parcelable or
            // Serializable.
            intent1.putExtra("EXTRA_SHARE", postData);
            LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent1);
        }
    }
}
