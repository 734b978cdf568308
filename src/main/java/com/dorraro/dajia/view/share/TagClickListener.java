/*
 * Opens the tag detail screen when a tag is clicked. It sends the position given at construction
 * as the label id, together with the label name.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TagClickListener implements OnClickListener {
	final AllTagsActivity activity;
	final int position;
	final String labelName;
	
	TagClickListener(AllTagsActivity activity, int position, String labelName) {
		this.activity = activity;
		this.position = position;
		this.labelName = labelName;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
		intent.putExtra("EXTRA_SHARE_LABEL_ID", position);
		intent.putExtra("EXTRA_SHARE_LABEL_NAME", labelName);
		activity.startActivity(intent);
	}
	
}
