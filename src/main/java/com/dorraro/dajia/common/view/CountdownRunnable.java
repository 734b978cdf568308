/*
 * Ticks a CountdownTextView once per second: it shows the remaining seconds, counts down and
 * reposts itself with the view's postDelayed.
 */
package com.dorraro.dajia.common.view;

final class CountdownRunnable implements Runnable {
	private final CountdownTextView owner;

	CountdownRunnable(CountdownTextView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setText(owner.remainingSeconds + " s");
		owner.remainingSeconds--;
		// Starting at 2, it shows "2 s" and reposts, then shows "1 s", reaches 0 and fires the
		// listener; "0 s" is never shown.
		if (owner.remainingSeconds > 0) {
			owner.postDelayed(owner.countdownRunnable, 1000);
		} else if (owner.countdownListener != null) {
			owner.countdownListener.onCountdownFinish();
		}
	}
}
