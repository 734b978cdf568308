/*
 * Drives paging and pull-to-refresh for ShareSearchResActivity from list scrolling. Reaching the
 * end starts a load-more when more pages remain and none is running. Refresh is enabled only while
 * the list sits exactly at its top.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.AbsListView;

class ShareSearchScrollListener implements AbsListView.OnScrollListener {

    final ShareSearchResActivity activity;

    ShareSearchScrollListener(ShareSearchResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // For example, with 20 items, items 10 to 19 visible means the end is reached. Setting
        // isLoadingMore first stops further scroll events from starting a second load before a
        // reply clears it.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && activity.isRefreshing && !activity.isLoadingMore) {
            activity.isLoadingMore = true;
            activity.showLoading();
        }

        // Refresh is allowed only when the first row is the first item and its top edge sits at
        // zero; any other position disables it.
        if (firstVisibleItem == 0 && !view.canScrollVertically(-1)) {
            View firstVisibleItemView = (View) view.getChildAt(0);
            if (firstVisibleItemView != null
                    && firstVisibleItemView.getTop() == 0) {
                activity.setRefreshEnabled(true);
            } else {
                activity.setRefreshEnabled(false);
            }
        } else {
            activity.setRefreshEnabled(false);
        }
    }
}
