/*
 * A click on the refresh frame reloads data and shows the loading view, but only while the failure
 * tip is visible. showLoadFailed makes the tip visible.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class TipClickListener implements View.OnClickListener {
  final BaseGridFragment fragment;

  TipClickListener(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.tipView.getVisibility() == View.VISIBLE) {
      fragment.reloadData();
      fragment.showLoading();
    }
  }
}
