/*
 * Posted when a cached view is reused; after layout it aligns the pager with the current tab and
 * resets masks, if a listener exists.
 */
package com.dorraro.dajia.common.view;

class SimpleTabsInitRunnable implements Runnable {
	final SimpleTabsFragment host;

	SimpleTabsInitRunnable(SimpleTabsFragment simpleTabsFragment) {
		this.host = simpleTabsFragment;
	}

	@Override
	public void run() {
		if (host.tabListener != null) {
			host.tabListener.onTabChanged("");
			host.onHorizontalScroll(0, 0);
		}
	}
}
