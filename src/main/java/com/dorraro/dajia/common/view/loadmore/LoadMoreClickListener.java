/*
 * Forwards each click on its view to the owning load-more view's onClickLoadMore.
 */
package com.dorraro.dajia.common.view.loadmore;

import android.view.View;

/**
 * 加载更多的点击监听器。
 */
class LoadMoreClickListener implements View.OnClickListener {
  final LoadMoreBaseView owner;

  LoadMoreClickListener(LoadMoreBaseView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.onClickLoadMore();
  }
}
