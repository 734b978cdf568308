/*
 * Hides the fragment's upload banner when it runs, posted after the banner's hide animation.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

class HideProgressRunnable implements Runnable {
	final ShareTabFragment fragment;

	HideProgressRunnable(ShareTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.container.setVisibility(View.GONE);
	}
}
