/*
 * Requests the page after currentPage and clears canLoadMore. Further taps do nothing until
 * onResponse sets the flag back to true.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.DjService;

class LoadMoreClickListener implements View.OnClickListener {
    final LabelListFragment.LabelAdapter adapter;

    LoadMoreClickListener(LabelListFragment.LabelAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        if (adapter.fragment.canLoadMore) {
            DjService.getInstance().getFaxianTopicTags(adapter.fragment.currentPage + 1, adapter.fragment, adapter.fragment);
            adapter.fragment.canLoadMore = false;
        }
    }
}
