/*
 * Tap handler on PullBaseFragment's failed panel: it shows the loading view and spinner first,
 * then calls onRetry().
 */
package com.dorraro.dajia.common.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private final PullBaseFragment owner;

	RetryClickListener(PullBaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showLoading();
		owner.onRetry();
	}
}
