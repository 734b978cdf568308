/*
 * Keeps the reply screen's send button selected while the input holds any text and unselected
 * while it is empty, checking after every edit; the other two callbacks do nothing.
 */
package com.dorraro.dajia.view.share;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher2 implements TextWatcher {
	final MJStoryReplyActivity activity;

	ReplyTextWatcher2(MJStoryReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {

			activity.sendButton.setSelected(true);
		} else {

			activity.sendButton.setSelected(false);
		}

	}
}
