/*
 * When run, simulates a tap on the MatchFragment's right tab label, which switches to the right
 * tab.
 */
package com.dorraro.dajia.view.share;

class ResumeTabRunnable implements Runnable {
	final MatchFragment outer;

	ResumeTabRunnable(MatchFragment outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.rightLabel.performClick();
	}
}
