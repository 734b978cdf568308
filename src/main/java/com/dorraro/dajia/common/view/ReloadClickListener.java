/*
 * Tap handler on PullListFragment's refresh frame. It acts only while the tip is visible, then
 * calls onRefresh() and showLoading(), in that order.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	private final PullListFragment owner;

	ReloadClickListener(PullListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.tipView.getVisibility() == View.VISIBLE) {
			owner.onRefresh();
			owner.showLoading();
		}
	}
}
