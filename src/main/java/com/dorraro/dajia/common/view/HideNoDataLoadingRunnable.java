/*
 * PullListFragment.showNoData posts this 50 ms later; it hides the fragment's loading view.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

final class HideNoDataLoadingRunnable implements Runnable {
	private final PullListFragment owner;

	HideNoDataLoadingRunnable(PullListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingView.setVisibility(View.GONE);
	}
}
