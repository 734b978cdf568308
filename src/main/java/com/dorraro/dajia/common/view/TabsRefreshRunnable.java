/*
 * Posted by setTabData; once the rebuilt tabs are laid out, it re-sizes and moves the underline
 * and resets the masks.
 */
package com.dorraro.dajia.common.view;

class TabsRefreshRunnable implements Runnable {
	final AbstractTabsFragment host;

	TabsRefreshRunnable(AbstractTabsFragment abstractTabsFragment) {
		this.host = abstractTabsFragment;
	}

	@Override
	public void run() {
		this.host.tabListener.onTabChanged("");
		this.host.onHorizontalScroll(0, 0);
	}
}
