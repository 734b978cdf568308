/*
 * Runs the delayed next flip of PullBaseFragment's loading icon, starting the 0→90° rotation only
 * while the fragment is still added.
 */
package com.dorraro.dajia.common.view;

final class RotateIconRunnable implements Runnable {
	private final PullBaseFragment.RotateAnimationListener owner;

	RotateIconRunnable(PullBaseFragment.RotateAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.outer.isAdded()) {
			owner.outer.rotateIcon(0, 90, 300);
		}
	}
}
