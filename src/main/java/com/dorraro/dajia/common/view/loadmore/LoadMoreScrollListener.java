/*
 * Wraps the scroll listener of a load-more view. It forwards every event to the owner's own
 * onScrollListener, then calls onReachBottom when scrolling stops near the end.
 */
package com.dorraro.dajia.common.view.loadmore;

import android.widget.AbsListView;

/**
 * Scroll listener to determine if should load more
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
  final LoadMoreBaseView owner;
  /**
   * Recorded on every scroll and read only when the scroll state becomes idle.
   */
  private boolean scrolledToEnd;

  LoadMoreScrollListener(LoadMoreBaseView loadMoreBaseView) {
    owner = loadMoreBaseView;
    scrolledToEnd = false;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (owner.onScrollListener != null) {
      owner.onScrollListener.onScrollStateChanged(view, scrollState);
    }
    // Fires only when scrolling stops, so a fling past the end triggers at most once per stop.
    if (scrollState == SCROLL_STATE_IDLE
        && scrolledToEnd) {
      owner.onReachBottom();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (owner.onScrollListener != null) {
      owner.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    // Counts one item early: with first 10, visible 5 and total 16, 15 >= 15 is true.
    scrolledToEnd = ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1));
  }
}
