/*
 * Posted when the view is first built; after layout it aligns the pager to the current tab and
 * sets the masks.
 */
package com.dorraro.dajia.common.view;

class SimpleTabsLayoutRunnable implements Runnable {
	final SimpleTabsFragment host;

	SimpleTabsLayoutRunnable(SimpleTabsFragment simpleTabsFragment) {
		this.host = simpleTabsFragment;
	}

	@Override
	public void run() {
		this.host.tabListener.onTabChanged("");
		host.onHorizontalScroll(0, 0);
	}
}
