/*
 * Fills the user-center screen from the profile reply; a code other than 10000 only toasts the
 * server's msg. Otherwise, the data object is parsed into activity.userInfo, and the avatar, name,
 * abstract, counts, badges, follow state and title are written into the activity's views. It then
 * notifies the adapter and posts ExpandTextRunnable to trim the abstract after layout. Last, it
 * prepares the share fields and reveals the share button.
 */
package com.dorraro.dajia.view.me;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class UserCenterResponseListener implements Response.Listener<JSONObject> {
	
	final UserCenterActivity activity;
	
	UserCenterResponseListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			return;
		}
		// userInfo is replaced on every reply with code 10000; every later step here and the
		// posted runnable read it, or abstractText, from the activity.
		activity.userInfo = ResponseParser.parseUserProfile(JsonUtils.getJsonObject(response, "data"));
		activity.avatarView.setImageUrl(activity.userInfo.getAvatar());
		activity.brandNameView.setText(activity.userInfo.getNickname());

		// The plain abstract is the default; VIP users get the VIP abstract instead, plus a badge.
		activity.abstractText = activity.userInfo.getAbstract();

		if (activity.userInfo.isVip()) {
			// The badge is a rounded-rectangle text drawable with a border of 2, sized from
			// dimension resources and drawn to the left of the abstract text.
			com.amulyakhare.textdrawable.TextDrawable badge = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig().width(activity.loadDimensionSize(R.dimen.element_margin_60dp))
					.height(activity.loadDimensionSize(R.dimen.element_margin_large))
					.textColor(Color.parseColor("#999999")).withBorder(2).fontSize(activity.loadDimensionSize(R.dimen.text_size_small2))
					.endConfig().buildRoundRect(" 美家认证 ", -1, activity.loadDimensionSize(R.dimen.element_margin_small));
			activity.abstractView.setCompoundDrawablesWithIntrinsicBounds(badge, null, null, null);
			activity.abstractView.setCompoundDrawablePadding(activity.loadDimensionSize(R.dimen.element_margin_extra_micro));
			activity.abstractText = activity.userInfo.getVipAbstract();
		}

		// Each count is written twice, to the header copy and the body copy of the view, so both
		// show the same value.
		activity.headerShaibeiNumView.setText(activity.userInfo.getShaibeiNum());
		activity.shaibeiNumView.setText(activity.userInfo.getShaibeiNum());
		activity.headerShaibeiCountView.setText(activity.userInfo.getShaibeiCount());
		activity.shaibeiCountView.setText(activity.userInfo.getShaibeiCount());
		activity.headerCouponNumView.setText(activity.userInfo.getCouponNum());
		activity.couponNumView.setText(activity.userInfo.getCouponNum());

		activity.loadLevelIcon(activity.levelImage, activity.userInfo.getLevelIconUrl());
		// Members get the visible badge with the ok background; for everyone else it is hidden.
		if(activity.userInfo.isMember()){
			activity.memberImage.setVisibility(View.VISIBLE);
			activity.memberImage.setBackgroundResource(R.drawable.icon_lv_ok);
		}else{
			activity.memberImage.setVisibility(View.GONE);
			activity.memberImage.setBackgroundResource(R.drawable.icon_lv_none);
		}
		activity.vipImage.setVisibility(activity.userInfo.isVip() ? View.VISIBLE : View.GONE);
		// isFollowing records the state shown on the button so the activity can read it later.
		if (activity.userInfo.isFollowing()) {
			activity.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
			activity.followButton.setText(activity.getString(R.string.followed));
			activity.followButton.setTextColor(activity.loadColor(R.color.des_text));
			activity.isFollowing = true;
		} else {
			activity.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
			activity.followButton.setText(activity.getString(R.string.add_follow));
			activity.followButton.setTextColor(activity.loadColor(R.color.brand_red));
			activity.isFollowing = false;
		}
		// The profile of the signed-in user hides the follow control.
		if(activity.userInfo.isSelf()) {
			activity.followLayout.setVisibility(View.GONE);
		} else {
			activity.followLayout.setVisibility(View.VISIBLE);
		}
		activity.userName = activity.userInfo.getNickname();
		activity.setTitle(activity.userName);

		// An empty abstract shows a fallback text built from "ta" and a resource string.
		if (TextUtils.isEmpty(activity.abstractText)) {
			activity.abstractView.setText("ta" + activity.getString(R.string.no_user_abstract));
		} else {
			activity.abstractView.setText(activity.abstractText);
		}
		activity.adapter.notifyDataSetChanged();

		// Posted rather than run now because the layout for the text just set is only available
		// after the view is laid out; abstractText must already hold the chosen abstract when the
		// runnable runs.
		activity.abstractView.post(new ExpandTextRunnable(this));
		activity.shareTitle = "\"" + activity.userInfo.getNickname() + "\"" + activity.getString(R.string.user_center_share_title);
		// Share content uses the plain abstract even for VIP users and falls back to the nickname
		// plus a resource string.
		if (!TextUtils.isEmpty(activity.userInfo.getAbstract())) {
			activity.shareContent = activity.userInfo.getAbstract();
		} else {
			activity.shareContent = activity.userInfo.getNickname() + activity.getString(R.string.s_user_center);
		}
		// The share link is built from the user id; shareImagePath then embeds the quoted
		// nickname, a resource string and this link.
		activity.shareLink = "http://m.appsite.example/shaibei/u/" + activity.userInfo.getUserId() + ".html";
		activity.shareUrl = activity.userInfo.getAvatar();

		activity.shareImagePath = "\"" + activity.userInfo.getNickname() + "\"" + activity.getString(R.string.user_center_wbcontent) + activity.shareLink;
		// The share button is revealed last, after every share field has been filled from this
		// reply.
		activity.shareButton.setVisibility(View.VISIBLE);
	}
}
