/*
 * PullBaseFragment.showNoDataState posts this 50 ms later; it hides the fragment's loading view.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

final class HideLoadingViewRunnable implements Runnable {
	private final PullBaseFragment owner;
	
	HideLoadingViewRunnable(PullBaseFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.loadingView.setVisibility(View.GONE);
	}
}
