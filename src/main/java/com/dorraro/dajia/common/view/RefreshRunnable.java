/*
 * PullListFragment posts this 800 ms after creating its view to make the first onRefresh() call.
 */
package com.dorraro.dajia.common.view;

final class RefreshRunnable implements Runnable {
	private final PullListFragment owner;

	RefreshRunnable(PullListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onRefresh();
	}
}
