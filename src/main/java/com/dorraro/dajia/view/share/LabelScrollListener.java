/*
 * After every scroll, sets the fragment's loadMoreEnabled flag: true only while position 0, the
 * category title, is completely visible, and false otherwise.
 */
package com.dorraro.dajia.view.share;

import android.support.v7.widget.RecyclerView;

class LabelScrollListener extends RecyclerView.OnScrollListener {


    final LabelListFragment fragment;

    LabelScrollListener(LabelListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            fragment.loadMoreEnabled = true;
        } else {
            fragment.loadMoreEnabled = false;
        }
    }
}
