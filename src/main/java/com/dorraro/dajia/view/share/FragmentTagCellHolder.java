/*
 * List-cell holder for ShareListFragment that wraps a single DiscoveryItemView. bind casts the
 * item to SortableCategory and rebinds it. createView returns the wrapped root view.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.ViewBinder;

class FragmentTagCellHolder implements ViewBinder {
    DiscoveryItemView itemView;
    final ShareListFragment panelListener;

    FragmentTagCellHolder(ShareListFragment panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public void bind(Object object) {
        bindTag((SortableCategory) object);
    }

    @Override
    public View createView() {
        // Relies on bind having run first; itemView is only created inside bindTag.
        return this.itemView.getView();
    }

    public void bindTag(SortableCategory category) {
        // The DiscoveryItemView is created once per holder and reused for every later bind, so a
        // recycled row keeps its inflated views.
        if (this.itemView == null) {
            this.itemView = new DiscoveryItemView(this.panelListener.getActivity());
        }
        this.itemView.bindTag(category);
    }
}
