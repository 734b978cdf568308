/*
 * startRefresh posts this 100 ms later; it starts the refresh frame's automatic refresh with
 * autoRefresh(true).
 */
package com.dorraro.dajia.common.view;

final class StartRefreshRunnable implements Runnable {
	private final PullListFragment owner;

	StartRefreshRunnable(PullListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshFrame.autoRefresh(true);
	}
}
