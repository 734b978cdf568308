/*
 * Starts the fragment's first data load. onCreateView posts it with an 800 ms delay.
 */
package com.dorraro.dajia.common.view;

class LoadRunnable implements Runnable {
  final BaseGridFragment fragment;

  LoadRunnable(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.reloadData();
  }
}
