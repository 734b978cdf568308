/*
 * Tapping the footer's reload text after a failed load asks the fragment for its next page.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
  final BaseGridFragment fragment;

  ReloadClickListener2(BaseGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.loadNextPage();
  }
}
