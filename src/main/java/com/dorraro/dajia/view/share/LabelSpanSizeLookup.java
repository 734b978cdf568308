/*
 * Gives both grid columns to the category title, the brand title and the load-more footer, and one
 * column to each tile. With 4 categories and footerCount 2, positions 0, 5 and 6 span the full
 * width.
 */
package com.dorraro.dajia.view.share;

import android.support.v7.widget.GridLayoutManager;

class LabelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LabelListFragment fragment;

    LabelSpanSizeLookup(LabelListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int getSpanSize(int position) {
        if (position == 0 || (fragment.footerCount == 2 && (position == fragment.categories.size() + 1 || position == fragment.categories.size() + 2))
                || (fragment.footerCount == 1 && position == fragment.categories.size() + 1)) {
            // full span
            return 2;
        } else {
            return 1;
        }
    }
}
