/*
 * Posted when the view is first built; after layout it sizes and places the underline and sets
 * masks from real widths.
 */
package com.dorraro.dajia.common.view;

class TabsLayoutRunnable implements Runnable {
	final AbstractTabsFragment host;

	TabsLayoutRunnable(AbstractTabsFragment abstractTabsFragment) {
		this.host = abstractTabsFragment;
	}

	@Override
	public void run() {
		this.host.tabListener.onTabChanged("");
		host.onHorizontalScroll(0, 0);
	}
}
