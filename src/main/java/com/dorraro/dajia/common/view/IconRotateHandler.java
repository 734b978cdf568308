/*
 * Any message, whatever its content, starts the next 0→90° flip of the PullListFragment loading
 * icon, lasting 300 ms.
 */
package com.dorraro.dajia.common.view;

import android.os.Handler;
import android.os.Message;

final class IconRotateHandler extends Handler {
	private final PullListFragment owner;

	IconRotateHandler(PullListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.rotateIcon(0, 90, 300);
	}
}
