/*
 * Each message, whatever its content, restarts the loading icon's 300 ms quarter turn from 0 to 90
 * degrees, which continues the spin loop.
 */
package com.dorraro.dajia.common.view;

import android.os.Handler;
import android.os.Message;

class SpinHandler extends Handler {
  final BaseGridFragment fragment;

  SpinHandler(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    fragment.startIconAnimation(0, 90, 300);
  }
}
