/*
 * Hides the fragment's loading view. showLoadFailed posts it 50 ms after switching to the failed
 * state.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class HideLoadingDelayRunnable implements Runnable {
  final BaseGridFragment fragment;

  HideLoadingDelayRunnable(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadingView.setVisibility(View.GONE);
  }
}
