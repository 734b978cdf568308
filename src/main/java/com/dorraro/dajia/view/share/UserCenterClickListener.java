/*
 * Opens the user center for the user whose id is stored as the clicked view's tag. The tag must be
 * a String, or the cast throws.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class UserCenterClickListener implements OnClickListener {
	final MJExpDetailActivity activity;
	
	UserCenterClickListener(MJExpDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String userId = (String) v.getTag();
		Intent intent = new Intent("com.dorraro.dajia.action.user_center");
		intent.putExtra("EXTRA_ATTENTION_USERID", userId);
		v.getContext().startActivity(intent);
	}
	
}
