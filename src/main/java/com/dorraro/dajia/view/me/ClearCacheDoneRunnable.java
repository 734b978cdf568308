/*
 * Puts the owner's cache-clearing indicator into its done state: it stops the spinner animation,
 * sets the done text and swaps in the done icon.
 */
package com.dorraro.dajia.view.me;

import com.dorraro.dajia.R;

class ClearCacheDoneRunnable implements Runnable {

	ClearCacheDoneRunnable(SettingActivity owner){
		this.owner = owner;
	}

	private final SettingActivity owner;

	@Override
	public void run() {
		owner.loadingImage.clearAnimation();
		owner.loadingText.setText(owner.getString(R.string.cleardone));
		owner.loadingImage.setImageResource(R.drawable.icon_loading_done);
	}
}
