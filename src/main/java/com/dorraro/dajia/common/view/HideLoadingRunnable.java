/*
 * Hides the fragment's loading view. showNoData posts it 50 ms after switching to the no-data
 * state.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class HideLoadingRunnable implements Runnable {
  final BaseGridFragment fragment;

  HideLoadingRunnable(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadingView.setVisibility(View.GONE);
  }
}
