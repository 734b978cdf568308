/*
 * Volley success callback that fills the group header of MeShareActivity from the response's data
 * object: avatar, name, share and follow counts, follow button state and the abstract text. It
 * also prepares the share title, text, image and link fields and the Weibo text used when sharing.
 * TextLayoutListener is attached to the abstract view so it can shorten the text once it has been
 * laid out.
 */
package com.dorraro.dajia.view.share;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;

import org.json.JSONObject;

class ShareInfoResponseListener implements Response.Listener<JSONObject> {
	final MeShareActivity activity;

	ShareInfoResponseListener(MeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The content view is shown whatever the code; a failure code then shows the server's msg
		// as a state message.
		activity.showContent();
		if (JsonUtils.getInt(response, "code") == 10000) {
			activity.showContent();
			activity.shareBean = ResponseParser.parseTopicPost(JsonUtils.getJsonObject(response, "data"));
			activity.shareHuodongTag = activity.shareBean.getGroupName();
			activity.avatarView.setImageUrl(activity.shareBean.getImageUrl());
			activity.brandNameView.setText(activity.shareBean.getGroupName());

			// Only nonzero counts are shown; when both are zero infoView keeps its earlier text.
			if (activity.shareBean.getShareCount() != 0 && activity.shareBean.getFollowCount() != 0) {
				String shareNum = activity.getString(R.string.shaibei_num, activity.shareBean.getShareCount());
				String followNum = activity.getString(R.string.follow_num, activity.shareBean.getFollowCount());
				activity.infoView.setText(shareNum + " " + followNum);
			}

			if (activity.shareBean.getShareCount() != 0 && activity.shareBean.getFollowCount() == 0) {
				String shareNum = activity.getString(R.string.shaibei_num, activity.shareBean.getShareCount());
				activity.infoView.setText(shareNum);
			}

			if (activity.shareBean.getShareCount() != 0 && activity.shareBean.getFollowCount() == 0) {
				String shareNum = activity.getString(R.string.shaibei_num, activity.shareBean.getShareCount());
				activity.infoView.setText(shareNum);
			}

			if (activity.shareBean.getShareCount() == 0 && activity.shareBean.getFollowCount() != 0) {
				String followNum = activity.getString(R.string.follow_num, activity.shareBean.getFollowCount());
				activity.infoView.setText(followNum);
			}

			// Sets the button and the following flag to match the server's isFollowed value, which
			// the follow listeners later change.
			if (activity.shareBean.isFollowed()) {
				activity.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
				activity.followButton.setTextColor(activity.activityContext.getResources().getColor(R.color.des_text));
				activity.followButton.setText(R.string.followed);
				activity.following = true;
			} else {
				activity.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
				activity.followButton.setTextColor(activity.activityContext.getResources().getColor(R.color.circle_red));
				activity.followButton.setText(activity.getString(R.string.add_follow));
				activity.following = false;
			}

			activity.abstractText = activity.shareBean.getContent();
			activity.abstractView.setText(Html.fromHtml(activity.abstractText));
			// The listener stays registered, so it runs on every later layout pass;
			// TextLayoutListener's expandable check limits the rewrite.
			activity.abstractView.getViewTreeObserver().addOnGlobalLayoutListener(new TextLayoutListener(this));

			// HTML is stripped to plain text for sharing, while the abstract view keeps the
			// rendered markup.
			String content = Html.fromHtml(activity.shareBean.getContent()).toString();
			activity.actionShareView.setVisibility(View.VISIBLE);
			activity.shareTitle = activity.shareBean.getGroupName() + "小组";
			activity.shareText = content;
			activity.shareImageUrl = activity.shareBean.getImageUrl();
			activity.shareUrl = activity.shareBean.getShareUrl();
			// Keeps the Weibo text near 100 characters: with a 4-character group name maxLength is
			// 98, so 120 characters of content are cut to 98 plus "...".
			int maxLength = 100 - activity.shareBean.getGroupName().length() + 2;
			if (content.length() >= maxLength) {
				content = content.substring(0, maxLength) + "...";
			}
			// The link is built from activityId rather than from the response's shareUrl.
			String shareLink = "http://m.site.example/shaibei/topic/" + activity.activityId + ".html";
			activity.sinaText = "#" + activity.shareBean.getGroupName() + "#"
					+ activity.getString(R.string.share_wb_content, content, shareLink);
		} else {
			String msg = JsonUtils.getString(response, "msg");
			activity.showStateMessage(msg);
		}
	}
}
