/*
 * Handler that reacts to any message, whatever its what or contents, by setting the owner
 * activity's result to RESULT_OK and finishing it.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {

	FinishHandler(RegisterDoneActivity owner) {
		this.owner = owner;
	}

	private final RegisterDoneActivity owner;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
