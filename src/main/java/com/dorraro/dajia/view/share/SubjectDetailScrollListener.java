/*
 * Turns pull-to-refresh on only while the subject grid sits at its very top, and off at every
 * other scroll position. The check is recomputed on every scroll callback.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.AbsListView;

class SubjectDetailScrollListener implements AbsListView.OnScrollListener {

    final SubjectDetailActivity activity;

    SubjectDetailScrollListener(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && !view.canScrollVertically(-1)) {
            View firstChild = view.getChildAt(0);
            // Beyond canScrollVertically, the first child's top must equal the grid's own top. A
            // grid with no children also disables refresh.
            if (firstChild != null && firstChild.getTop() == view.getTop()) {
                activity.setRefreshEnabled(true);
            } else {
                activity.setRefreshEnabled(false);
            }
        } else {
            activity.setRefreshEnabled(false);
        }
    }
}
