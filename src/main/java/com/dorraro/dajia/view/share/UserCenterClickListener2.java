/*
 * Opens the user center for the user id stored as the clicked view's tag; the tag must be a String
 * or null for the cast to succeed.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class UserCenterClickListener2 implements OnClickListener {
	final MJStoryDetailActivity activity;

	UserCenterClickListener2(MJStoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.user_center");
		intent.putExtra("EXTRA_ATTENTION_USERID", (String) v.getTag());
		v.getContext().startActivity(intent);
	}
}
