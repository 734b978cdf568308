/*
 * Row binder for ShareListFragment5 that wraps a single MatchSubjectHolder, created lazily in
 * bind.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.ReusableView;

class ShareListViewHolder implements ReusableView<Area> {
    MatchSubjectHolder itemView;
    final ShareListFragment5 fragment;

    ShareListViewHolder(ShareListFragment5 shareListFragment5) {
        this.fragment = shareListFragment5;
    }

    @Override
    public boolean needsNewBinder(Area item) {
        // Reports that a new binder is needed until bind has created the holder.
        return this.itemView == null;
    }

    @Override
    public View createView() {
        // Uses itemView directly, so bind must run first or this throws NullPointerException.
        return this.itemView.getView();
    }

    @Override
    public void bind(Area item) {
        if (this.itemView == null) {
            this.itemView = new MatchSubjectHolder(this.fragment.getActivity());
        }
        this.itemView.bind(item);
    }
}
