package com.dorraro.dajia.view.share;

import android.widget.AbsListView;

/**
 * Loads the next page of comments when scrolling stops with the last row of the experience
 * detail in view and more pages exist.
 */
class CommentsScrollListener implements AbsListView.OnScrollListener {
    final MJExpDetailActivity activity;

    CommentsScrollListener(MJExpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checks only once scrolling stops, not on every scroll frame.
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // Only the header in view: the comments are not shown yet, so nothing is loaded.
        if (view.getFirstVisiblePosition() == 0 && view.getLastVisiblePosition() == 0) {
            return;
        }
        // getCount includes the header row, so the last row is at count minus one.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.hasMorePages) {
            activity.loadMoreComments();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
