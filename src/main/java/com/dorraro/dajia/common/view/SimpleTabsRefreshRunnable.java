/*
 * Posted by setTabData; after the rebuilt tabs are laid out, it re-aligns the pager to the current
 * tab and resets masks.
 */
package com.dorraro.dajia.common.view;

class SimpleTabsRefreshRunnable implements Runnable {
	final SimpleTabsFragment host;

	SimpleTabsRefreshRunnable(SimpleTabsFragment simpleTabsFragment) {
		this.host = simpleTabsFragment;
	}

	@Override
	public void run() {
		this.host.tabListener.onTabChanged("");
		this.host.onHorizontalScroll(0, 0);
	}
}
