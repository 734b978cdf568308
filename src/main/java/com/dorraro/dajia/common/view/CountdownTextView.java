package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that counts seconds down ("60 s", "59 s" … "1 s") once a second after startCountdown, and
 * then tells its listener.
 */
public class CountdownTextView extends TextView {

	/**
	 * Told once when the count reaches zero.
	 */
	public interface CountdownListener {
		void onCountdownFinish();
	}

	int remainingSeconds;
	CountdownListener countdownListener;
	final Runnable countdownRunnable = new CountdownRunnable(this);

	public CountdownTextView(Context context) {
		super(context);
	}

	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(CountdownListener listener) {
		this.countdownListener = listener;
	}

	/**
	 * Sets the seconds the next startCountdown counts down from.
	 */
	public void setCountdown(int seconds) {
		this.remainingSeconds = seconds;
	}

	/**
	 * Shows the current value at once; a countdown already running is restarted.
	 */
	public void startCountdown() {
		// Removing first leaves at most one pending tick, so a second start does not tick twice a
		// second.
		removeCallbacks(countdownRunnable);
		// The first tick runs on the calling thread, which must be the UI thread because it
		// updates the view.
		countdownRunnable.run();
	}

	public void stopCountdown() {
		removeCallbacks(countdownRunnable);
	}
}
