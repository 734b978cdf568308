package com.dorraro.dajia.common.view;

class IndicatorTabsInitRunnable implements Runnable {
	final IndicatorTabsFragment host;

	IndicatorTabsInitRunnable(IndicatorTabsFragment indicatorTabsFragment) {
		this.host = indicatorTabsFragment;
	}

	@Override
	public void run() {
		// Re-syncs the reused view when a listener is present.
		if(host.tabListener != null){
			host.tabListener.onTabChanged("");
			host.onHorizontalScroll(0, 0);
		}
	}
}
