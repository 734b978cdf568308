/*
 * Handler given to the loading popup after registration succeeds. On any message it sets RESULT_OK
 * on the fragment's host activity and finishes it.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class FragmentFinishHandler extends Handler {

	FragmentFinishHandler(RegisterInfoFragment owner) {
		this.owner = owner;
	}

	private final RegisterInfoFragment owner;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.getActivity().setResult(Activity.RESULT_OK);
		owner.getActivity().finish();
	}
}
