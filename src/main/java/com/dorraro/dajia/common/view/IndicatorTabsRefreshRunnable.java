package com.dorraro.dajia.common.view;

class IndicatorTabsRefreshRunnable implements Runnable {
	final IndicatorTabsFragment host;

	IndicatorTabsRefreshRunnable(
			IndicatorTabsFragment indicatorTabsFragment) {
		this.host = indicatorTabsFragment;
	}

	@Override
	public void run() {
		// Places the indicator again after the tabs are rebuilt.
		this.host.tabListener.onTabChanged("");
		this.host.onHorizontalScroll(0, 0);
	}
}
