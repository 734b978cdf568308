/*
 * When run, simulates a tap on MatchFragment's right label, so the right tab is opened or shown.
 */
package com.dorraro.dajia.view.share;

class ShowRightTabRunnable implements Runnable {
	final MatchFragment outer;

	ShowRightTabRunnable(MatchFragment outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.rightLabel.performClick();
	}
}
