/*
 * List-cell holder for ShareTagListFragment that wraps a single DiscoveryItemView. bind casts each
 * item to SortableCategory and rebinds the same view.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.ViewBinder;

class TagCellHolder implements ViewBinder {
    DiscoveryItemView itemView;
    final ShareTagListFragment owner;

    TagCellHolder(ShareTagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void bind(Object object) {
        bindTag((SortableCategory) object);
    }

    @Override
    public View createView() {
        // Valid only after bind; itemView stays null until bindTag runs.
        return this.itemView.getView();
    }

    public void bindTag(SortableCategory category) {
        // Created on the first bind and reused afterwards for recycled rows.
        if (this.itemView == null) {
            this.itemView = new DiscoveryItemView(this.owner.getActivity());
        }
        this.itemView.bindTag(category);
    }
}
