/*
 * Sets the fragment's loadMoreEnabled flag on every scroll event, based on whether the list is
 * resting at its very top.
 */
package com.dorraro.dajia.view.share;

import android.widget.AbsListView;

class TagListScrollListener implements AbsListView.OnScrollListener {
    final ShareTagListFragment owner;

    TagListScrollListener(ShareTagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // canScrollVertically(-1) reports whether the list can still scroll up.
        if (firstVisibleItem != 0 || view.canScrollVertically(-1)) {
            // Any scrolled position turns the flag off: either the first visible item is past
            // index 0, or the list can still move up.
            this.owner.loadMoreEnabled = false;
        } else if (view.getChildAt(0) == null || view.getChildAt(0).getTop() != view.getTop()) {
            this.owner.loadMoreEnabled = false;
        } else {
            this.owner.loadMoreEnabled = true;
        }
    }
}
