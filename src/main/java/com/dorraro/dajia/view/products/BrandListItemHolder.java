/*
 * Binds one product row of a tab's list by wrapping the fragment's RecommendedItemHolder, hiding
 * the divider on the last product and, when the tab shows order, marking the top three.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;
import android.view.View;

import com.dorraro.dajia.common.view.ViewBinder;

class BrandListItemHolder implements ViewBinder<Object> {
    final Context context;
    ProductCategoryFragment.RecommendedItemHolder itemHolder;
    final BrandListCallback parent;
    BrandListItemHolder(BrandListCallback parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void bind(Object data) {
        // The row is built on the first bind, and createView reads it, so bind must run before
        // createView.
        if (itemHolder == null) {
            itemHolder = parent.owner.new RecommendedItemHolder(context);
        }
        itemHolder.bindData(data);
        // indexOf uses equals and returns the first match; with four products only index 3 hides
        // its divider.
        itemHolder.setDividerVisible(parent.brands.size() - 1 == parent.brands.indexOf(data));
        if (parent.showMore) {
            itemHolder.setRank(parent.fragment.getAdapter().getItems().indexOf(data));
        }
    }

    @Override
    public View createView() {
        return itemHolder.getItemView();
    }
}
