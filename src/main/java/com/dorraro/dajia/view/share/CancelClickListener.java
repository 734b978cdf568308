/*
 * Cancel-button handler for the publish screen that asks for confirmation through the activity's
 * shared confirm dialog, anchored to the publish layout.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.R;

class CancelClickListener implements View.OnClickListener {
	final PublishShareActivity activity;

	CancelClickListener(PublishShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty or null shareId means a new post and gets the plain cancel prompt; otherwise
		// the edit-specific prompt is shown.
		if (TextUtils.isEmpty(activity.shareId)) {
			activity.confirmDialog.showWithTitle(R.layout.activity_publish_share, activity.getString(R.string.is_cancel));
		} else {
			activity.confirmDialog.showWithTitle(R.layout.activity_publish_share, activity.getString(R.string.edit_is_cancel));
		}
	}
}
