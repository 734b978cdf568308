package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads the next page at the list end and reports whether the list sits at its top.
 */
class TagDetailScrollListener implements AbsListView.OnScrollListener {
    final TagDetailActivity activity;

    TagDetailScrollListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoading here means more pages exist. isRefreshing blocks duplicate requests until the
        // response clears it.
        if (firstVisibleItem + visibleItemCount == totalItemCount && this.activity.isLoading && !this.activity.isRefreshing) {
            this.activity.isRefreshing = true;
            this.activity.loadNextPage();
        }
        // canScrollVertically(-1) reports whether the list can still scroll up. The list counts as at
        // the top only when its first child's top lines up with the list's top.
        if (firstVisibleItem == 0 && !view.canScrollVertically(-1)) {
            View firstView = view.getChildAt(0);
            if (firstView == null || firstView.getTop() != view.getTop()) {
                this.activity.setRefreshEnabled(false);
            } else {
                this.activity.setRefreshEnabled(true);
            }
        } else {
            this.activity.setRefreshEnabled(false);
        }
    }
}
