/*
 * Delayed step in PullListFragment's icon loop: sends an empty message to its IconRotateHandler,
 * which starts the next flip.
 */
package com.dorraro.dajia.common.view;

final class SendHandlerMessageRunnable implements Runnable {
	private final PullListFragment.RotateAnimationListener owner;

	SendHandlerMessageRunnable(PullListFragment.RotateAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.outer.handler.sendEmptyMessage(0);
	}
}
