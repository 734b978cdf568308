/*
 * After the 150 ms pause between spins, sends an empty message that SpinHandler turns into the
 * next quarter turn.
 */
package com.dorraro.dajia.common.view;

class SendSpinMessageRunnable implements Runnable {
  final BaseGridFragment.SpinAnimationListener spinListener;

  SendSpinMessageRunnable(BaseGridFragment.SpinAnimationListener spinListener) {
    this.spinListener = spinListener;
  }

  @Override
  public void run() {
    spinListener.fragment.handler.sendEmptyMessage(0);
  }
}
