/*
 * Handles clicks in a tag row. Taps on the row, name, member badge, rectangular avatar or content
 * open the tag detail screen with the tag's id and name. The follow button sends an add or delete
 * topic-tag request, chosen by the tag's amount.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;

import org.json.JSONObject;

class TagClickListener implements View.OnClickListener {
	final FunsView owner;
	Response.Listener<JSONObject> responseListener;
	Response.ErrorListener errorListener;
	
	TagClickListener(FunsView owner) {
		this.owner = owner;
		// One response listener and one error listener are made per row and reused for both add
		// and delete requests; the response handler flips amount, so it serves either direction.
		this.responseListener = new TagFollowResponseListener(this);
		this.errorListener = new TagFollowErrorListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.continer:
		case R.id.user_name:
		case R.id.image_member:
		case R.id.avatar_rectf:
		case R.id.content_layout:
			Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
			intent.putExtra("EXTRA_SHARE_LABEL_ID",
					Integer.valueOf(owner.tagInfo.getCouponId()));
			intent.putExtra("EXTRA_SHARE_LABEL_NAME",
					owner.tagInfo.getCouponName());
			owner.context.startActivity(intent);
			break;
		case R.id.follow:
			// amount 0 means not followed, so an add request is sent; any other value sends a
			// delete. The third argument is null for tag follows, and the session id and token are
			// sent without a login check.
			if(owner.tagInfo.getAmount() == 0){
				DjService.getInstance().addFollowTopicTag(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), null, owner.tagInfo.getCouponId(), responseListener, errorListener);
			}else{
				DjService.getInstance().deleteFollowTopicTag(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), null, owner.tagInfo.getCouponId(), responseListener, errorListener);
			}
			break;
		default:
			break;
		}
	}
}
