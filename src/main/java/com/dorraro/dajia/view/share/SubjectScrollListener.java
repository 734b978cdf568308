/*
 * Scroll handling for a SubjectFragment2 list: it triggers load-more and tells the parent whether
 * this list is at its top.
 */
package com.dorraro.dajia.view.share;

import android.widget.AbsListView;

class SubjectScrollListener implements AbsListView.OnScrollListener {
    final SubjectFragment2 fragment;

    SubjectScrollListener(SubjectFragment2 subjectFragment2) {
        this.fragment = subjectFragment2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE; the next page loads only once scrolling stops with the last
        // item, the footer, flush with the list's bottom and more pages left.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && this.fragment.hasMore && this.fragment.footerView.getBottom() == this.fragment.listView.getBottom()) {
            this.fragment.loadingImage.startAnimation(this.fragment.loadingAnimation);
            this.fragment.loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // visible stays true only while the header spacer is first and its top is exactly 0.
        if (firstVisibleItem != 0 || this.fragment.headerView.getTop() != 0) {
            this.fragment.subjectFragment.visible = false;
        } else if (firstVisibleItem == 0) {
            this.fragment.subjectFragment.visible = true;
        }
        if (this.fragment.scrollListener != null) {
            this.fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, this.fragment.position);
        }
    }
}
