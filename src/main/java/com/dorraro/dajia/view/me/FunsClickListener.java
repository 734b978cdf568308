/*
 * Routes clicks inside a user row built by FunsView. Taps on the row, avatar, name or content open
 * either the user's center or, for entries with no user id, a share screen keyed by the activity
 * id. The follow button sends deleteFollow or addFollow depending on the bound Fan's following
 * flag. The member badge opens a web page. bindUser must have set the Fan before any click.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;

class FunsClickListener implements View.OnClickListener {
	
	final FunsView owner;
	
	FunsClickListener(FunsView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent detailIntent;
		switch (view.getId()) {
		// The container only reacts to entries without a user id; rows that have a user rely on
		// the avatar, name and content cases.
		case R.id.container:
			if(TextUtils.isEmpty(owner.userProfile.getUserId())) {
				detailIntent = new Intent("com.dorraro.dajia.action.me_share");
				detailIntent.putExtra("EXTRA_ACTIVITY_ID",
						Integer.parseInt(owner.userProfile.getActivityId()));
				view.getContext().startActivity(detailIntent);
			}
			break;
		case R.id.avatar:
		case R.id.user_name:
		case R.id.content_layout:
			if (!TextUtils.isEmpty(owner.userProfile.getUserId())) {
				detailIntent = new Intent("com.dorraro.dajia.action.user_center");
				detailIntent.putExtra("EXTRA_ATTENTION_USERID", owner.userProfile.getUserId());
			} else {
				detailIntent = new Intent("com.dorraro.dajia.action.me_share");
				detailIntent.putExtra("EXTRA_ACTIVITY_ID",
						Integer.parseInt(owner.userProfile.getActivityId()));
			}
			view.getContext().startActivity(detailIntent);
			break;
		case R.id.follow:
			final String uid = UserSession.getInstance().getUserId();
			final String token = UserSession.getInstance().getToken();
			// Without a logged-in user id, the login screen opens and no request is sent.
			if (TextUtils.isEmpty(uid)) {
				view.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
				return;
			}

			// The Fan's current flag picks the request. FollowResponseListener clears the flag
			// after a successful deleteFollow, so the next tap sends addFollow.
			if (owner.userProfile.isFollowing()) {
				DjService.getInstance().deleteFollow(uid, token, owner.userProfile.getActivityId(),
						owner.userProfile.getUserId(),
						new FollowResponseListener(this),
						new FollowErrorListener2(this));
			} else {
				DjService.getInstance().addFollow(uid, token, owner.userProfile.getActivityId(),
						owner.userProfile.getUserId(),
						new UnfollowResponseListener2(this),
						new UnfollowErrorListener(this));
			}
			break;
		case R.id.image_member:
			// The member badge opens a fixed hybrid web page through the web action.
			Intent intent = new Intent("com.dorraro.dajia.action.web");
			intent.putExtra("EXTRA_WEBURL", "http://h5.appsite.example/app/hybrid/common/index.html#hybrid/app/my_point/page/member.js");
			view.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
