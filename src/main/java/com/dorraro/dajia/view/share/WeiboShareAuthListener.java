/*
 * Runs once Umeng social authorization completes, then posts a Weibo status with a picture. The
 * status text comes from PublishShareActivity.buildWeiboShareText using the three stored strings.
 * The post carries the returned access token and the activity's localBitmap and is sent as an
 * asynchronous POST. Its result goes to WeiboUploadListener. Cancel and error callbacks do
 * nothing.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeiboShareAuthListener implements UMAuthListener {
    final PublishShareActivity activity;
    final Context context;
    final String content;
    final String subject;
    final String extra;

    WeiboShareAuthListener(PublishShareActivity publishShareActivity, Context context, String str, String str2, String str3) {
        this.activity = publishShareActivity;
        this.context = context;
        this.content = str;
        this.subject = str2;
        this.extra = str3;
    }

    @Override
    public void onCancel(SHARE_MEDIA publishMedia, int action) {
    }

    @Override
    public void onComplete(SHARE_MEDIA sharePlatform, int platformId, Map<String, String> data) {
        // Text is built when authorization finishes, from the strings captured in the constructor.
        final String shareContent = PublishShareActivity.buildWeiboShareText(this.context, this.content, this.subject, this.extra);
        WeiboParameters weiboParameters = new WeiboParameters("YOUR_WEIBO_APP_KEY");
        // The token comes from the data map Umeng passes to onComplete.
        weiboParameters.put("access_token", data.get("access_token"));
        weiboParameters.put("status", shareContent);
        weiboParameters.put("visible", "0");
        weiboParameters.put("list_id", "");
        // The picture is whatever localBitmap holds on the activity at this moment.
        weiboParameters.put("pic", this.activity.localBitmap);
        weiboParameters.put("annotations", "");
        // The request runs on activity.activityContext, not on the context field used for the
        // text.
        new AsyncWeiboRunner(this.activity.activityContext).requestAsync("https://api.weibo.com/2/statuses/upload.json", weiboParameters, "POST", new WeiboUploadListener(this));
    }

    @Override
    public void onError(SHARE_MEDIA publishMedia, int action, Throwable t) {
    }
}
