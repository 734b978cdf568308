/*
 * Once Umeng has fetched the Sina platform info, builds the status with
 * SharePublisher.buildWeiboStatus and posts it, with SharePublisher.image, to the Weibo status
 * upload endpoint using the returned access token. Errors and cancellation are ignored.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

final class WeiboAuthListener implements UMAuthListener {

	final Context context;
	final String text;
	final String shaibeiId;
	/**
	 * The remark that buildWeiboStatus puts in front of the text.
	 */
	final String prefix;
	
	 WeiboAuthListener(Context context, String text, String shaibeiId, String prefix) {
		this.context = context;
		this.text = text;
		this.shaibeiId = shaibeiId;
		this.prefix = prefix;
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int action,
			Map<String, String> data) {
		String content = SharePublisher.buildWeiboStatus(context, text, shaibeiId, prefix);
		WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
		params.put("access_token", data.get("access_token"));
		params.put("status", content);
		params.put("visible", "0");
		params.put("list_id", "");
		// The picture comes from the static publisher state, so it is whatever the last publish
		// stored.
		params.put("pic", SharePublisher.image);
		params.put("annotations", "");

		// Runs with SharePublisher.context rather than this listener's own context;
		// WeiboRequestListener gets the result.
		new AsyncWeiboRunner(SharePublisher.context).requestAsync("https://api.weibo.com/2/statuses/upload.json", params,
				"POST", new WeiboRequestListener(this));
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
	}

}
