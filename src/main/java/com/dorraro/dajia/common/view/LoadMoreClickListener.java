/*
 * Tap handler for PullListFragment's load-more retry text; each tap calls onLoadMore().
 */
package com.dorraro.dajia.common.view;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	private final PullListFragment owner;

	LoadMoreClickListener(PullListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onLoadMore();
	}
}
