/*
 * Passes each scroll on to the fragment, then sends a publish_share broadcast with progress type 5
 * that says whether a container should be visible. Near the top of the list it always sends
 * hidden. Further down it sends visible only when the adapter's first item is pinned or deleted,
 * and otherwise sends nothing.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AbsListView;

import com.dorraro.dajia.bean.ProductInfo;

class ShareListScrollListener implements AbsListView.OnScrollListener {

    final ShareListFragment4 fragment;

    ShareListScrollListener(ShareListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        fragment.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        boolean needHide = true;
        // With one header, the top zone is positions 0 and 1; with any other header count it is
        // positions 0 to 2. For example, firstVisibleItem 2 counts as scrolled down with one
        // header, but as the top with two headers.
        if (fragment.getListView().getHeaderViewsCount() == 1) {
            if (firstVisibleItem == 0 || firstVisibleItem == 1) {
                needHide = true;
            } else {
                needHide = false;
            }
        } else {
            if (firstVisibleItem == 0 || firstVisibleItem == 1 || firstVisibleItem == 2) {
                needHide = true;
            } else {
                needHide = false;
            }
        }
        
        if (needHide) {
            Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
            intent.putExtra("EXTRA_PROGRESS_TYPE", 5);
            intent.putExtra("EXTRA_CONTAINER_IS_VISIBLE", false);
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        } else {
            // Adapter item 0, not the first visible row, decides whether visible is sent.
            ProductInfo item = (ProductInfo) fragment.getAdapter().getItem(0);
            if (item.getPinned() || item.getDeleted()) {
                Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
                intent.putExtra("EXTRA_PROGRESS_TYPE", 5);
                intent.putExtra("EXTRA_CONTAINER_IS_VISIBLE", true);
                LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
            }
        }
    }

}
