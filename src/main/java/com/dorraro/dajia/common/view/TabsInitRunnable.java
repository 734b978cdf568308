/*
 * Posted when AbstractTabsFragment reuses its view; after layout it re-sizes and re-places the
 * underline and resets masks if a listener exists.
 */
package com.dorraro.dajia.common.view;

class TabsInitRunnable implements Runnable {
	final AbstractTabsFragment host;

	TabsInitRunnable(AbstractTabsFragment abstractTabsFragment) {
		this.host = abstractTabsFragment;
	}

	@Override
	public void run() {
		if(host.tabListener != null){
			host.tabListener.onTabChanged("");
			host.onHorizontalScroll(0, 0);
		}
	}
}
