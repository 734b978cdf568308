/*
 * Supplies the list's row views from a single MatchSubjectHolder, created on the first bind with
 * the fragment's activity and rebound for each Area.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.ReusableView;

/**
 * Keeps one MatchSubjectHolder for every Area: needsNewBinder is true only until the first bind
 * creates it.
 */
class BuyItemHolderFactory implements ReusableView<Area> {

    MatchSubjectHolder detailView;

    final BuyItemListFragment owner;

    BuyItemHolderFactory(BuyItemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean needsNewBinder(Area item) {
        return detailView == null;
    }

    @Override
    public View createView() {
        // Needs a prior bind, since detailView is null until bind creates it.
        return detailView.getView();
    }

    @Override
    public void bind(Area item) {
        if ( detailView == null ) {
            detailView = new MatchSubjectHolder(owner.getActivity());
        }
        detailView.bind(item);
    }
}
