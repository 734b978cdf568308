/*
 * Closes the owner's loading popup and resets the cache size label to "0.0M". Any exception thrown
 * along the way is ignored.
 */
package com.dorraro.dajia.view.me;

class DismissCacheRunnable implements Runnable {

	DismissCacheRunnable(SettingActivity owner){
		this.owner = owner;
	}

	private final SettingActivity owner;

	@Override
	public void run() {
		try {
			owner.loadingPopup.dismiss();
			owner.cacheSizeText.setText("0.0M");
		} catch (Exception ignored) {
		}
	}
}
