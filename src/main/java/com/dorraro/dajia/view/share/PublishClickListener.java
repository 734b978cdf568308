/*
 * Publish-button handler: it checks that text was entered and prefixes the activity tag. It then
 * either publishes at once or first runs Sina Weibo authorisation, with SinaAuthListener
 * publishing when that completes.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.AlertPopup;

class PublishClickListener implements View.OnClickListener {
	final PublishShareActivity activity;

	PublishClickListener(PublishShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			new AlertPopup(activity).showAlert(R.layout.activity_publish_share, activity.getString(R.string.write_yours_words));
		} else {
			if (!TextUtils.isEmpty(activity.huodongTag)) {
				// E.g. tag "abc" and text "hi" become "#abc#hi".
				content = "#" + activity.huodongTag + "#" + content;
			}

			// Authorisation is needed only when sync is selected and the account is not yet
			// authorised; otherwise publish runs right away.
			if (activity.shareApi.isAuthorize((Activity) activity.activityContext, SHARE_MEDIA.SINA)
					|| !activity.asyncSelected) {
				activity.publish(activity.localBitmap, activity.cropPicName, activity.tagInfoList, activity.unbindProducts,
						content, activity.huodongId);
			} else {
				// verify sina weibo
				activity.shareApi.doOauthVerify((Activity) activity.activityContext, SHARE_MEDIA.SINA, new SinaAuthListener(this, content));
			}
		}
	}	
}
