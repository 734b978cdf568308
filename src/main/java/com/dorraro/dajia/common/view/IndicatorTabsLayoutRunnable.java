package com.dorraro.dajia.common.view;

class IndicatorTabsLayoutRunnable implements Runnable {
	final IndicatorTabsFragment host;

	IndicatorTabsLayoutRunnable(
			IndicatorTabsFragment indicatorTabsFragment) {
		this.host = indicatorTabsFragment;
	}

	@Override
	public void run() {
		// Places the indicator after the first layout.
		this.host.tabListener.onTabChanged("");
		host.onHorizontalScroll(0, 0);
	}
}
