/*
 * Sends the profile edit field's text as a profile update on click; both reply listeners receive
 * this listener so they can reach the activity.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.bean.UserSession;

class AbstractSaveClickListener implements View.OnClickListener {
	final MeAbstractActivity activity;

	AbstractSaveClickListener(MeAbstractActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View view) {
		// Credentials come from the in-memory session, not from stored settings.
		String userId = UserSession.getInstance().getUserId();
		String token = UserSession.getInstance().getToken();
		DjService.getInstance().updateUserProfile(userId, token, "",
				activity.profileEdit.getText().toString(),
				new AbstractSaveResponseListener(this),
				new AbstractSaveErrorListener(this));
	}
}
