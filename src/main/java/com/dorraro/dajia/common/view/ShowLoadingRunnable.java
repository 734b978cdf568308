/*
 * Starts the fragment's refresh-frame auto refresh. refresh() posts it 100 ms later.
 */
package com.dorraro.dajia.common.view;

class ShowLoadingRunnable implements Runnable {
  final BaseGridFragment fragment;

  ShowLoadingRunnable(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.refreshFrame.autoRefresh(true);
  }
}
