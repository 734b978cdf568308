/*
 * Handles the JSON reply to a publish-share request, with side effects on both outcomes: it first
 * clears SharePublisher.localPicId and toasts the server's msg. A code other than 10000 then
 * broadcasts PROGRESS_FAILED. Code 10000 builds a ProductInfo from the reply's data, reposts to
 * Weibo when SharePublisher.isPublic is set, and sends three local broadcasts in order:
 * PROGRESS_DONE carrying the ProductInfo, progress type 6 with no payload, and a
 * share_detail_broadcast with no extras.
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

final class PublishShareSuccessListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject json) {
        String credit = null;
        int code = JsonUtils.getInt(json, "code");
        // This is cleared before the code is checked, so a rejected publish also drops the pending
        // picture id.
        SharePublisher.localPicId = null;
        String msg = JsonUtils.getString(json, "msg");
        // The toast is shown on success as well as on failure.
        ToastUtil.getInstance().showShort(msg);
        if (code != 10000) {
            Intent intent1 = new Intent("com.dorraro.dajia.action.publish_share");
            intent1.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_FAILED);
            LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent1);
        } else {
            JSONObject jsonData = JsonUtils.getJsonObject(json, "data");
            JSONArray jsonArray = JsonUtils.getJsonArray(jsonData, "shaibei_images");
            String id = JsonUtils.getString(jsonData, "shaibei_id");
            String shareWeibo = JsonUtils.getString(jsonData, "share_weibo");
            ProductInfo postData = new ProductInfo();
            ResponseParser.parseImageGoods(jsonArray, postData);
            // If any step of the credit lookup throws, credit stays null and is stored as the
            // summary. The id and images read above are kept.
            try {
                JSONObject jo = JsonUtils.getJsonObject(json, "data");
                JSONObject jo2 = JsonUtils.getJsonObject(jo, "credit_info");
                credit = JsonUtils.getString(jo2, "msg");
            } catch (Exception e1) {
                // ignore
            }

            // Uses the stored SharePublisher.text, not the local postData built from the
            // reply.
            if (SharePublisher.isPublic) {
                SharePublisher.shareToWeibo(SharePublisher.context, SharePublisher.text, id, shareWeibo);
            }

            postData.setId(id);
            postData.setSummary(credit);

            Intent intent1 = new Intent("com.dorraro.dajia.action.publish_share");
            intent1.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_DONE);
            intent1.putExtra("EXTRA_SHARE", postData);
            LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent1);

            // This is a second intent on the same action after PROGRESS_DONE, so receivers of that
            // action get two deliveries for one successful publish.
            Intent intent3 = new Intent("com.dorraro.dajia.action.publish_share");
            intent3.putExtra("EXTRA_PROGRESS_TYPE", 6);
            LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent3);

            // This uses a different action, so only share-detail receivers get it, and it carries
            // no extras.
            Intent intentDetailUpdate = new Intent("com.dorraro.dajia.action.share_detail_broadcast");
            LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intentDetailUpdate);
        }
    }
}
