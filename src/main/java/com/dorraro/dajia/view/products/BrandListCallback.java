/*
 * Feeds one tab's product list: it hands out item holders, fills the list with the tab's products
 * on refresh and adds a show-more footer that opens the category's brand product screen.
 * BrandListItemHolder and BrandMoreClickListener read the fields and reach the owning fragment
 * through this callback.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import java.util.List;

class BrandListCallback implements GeneralListFragment.GeneralListListener {
    final ProductCategoryFragment owner;
    /**
     * Products shown in this tab; item holders use their order to find the last item.
     */
    final List brands;
    final boolean showMore;
    final GeneralListFragment fragment;
    BrandListCallback(ProductCategoryFragment owner,
            List brands,
            boolean showMore,
            GeneralListFragment fragment) {
        this.owner = owner;
        this.brands = brands;
        this.showMore = showMore;
        this.fragment = fragment;
    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new BrandListItemHolder(this, context);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {
        fragment.getListView().setDividerHeight(0);
        fragment.setItems(brands.toArray());
        fragment.retryLoad(true);
        fragment.updateFooter(1, 1);
        // The footer is added only while the list has exactly one footer, so once it is added a
        // later refresh sees two and skips it; a detached owner gets no footer.
        if (fragment.getListView().getFooterViewsCount() == 1
                && owner.isAdded()) {
            View footer = owner.inflateLayout(
                    R.layout.list_footer_show_more);
            ((TextView) footer.findViewById(R.id.text_more))
                    .setText(String.format(
                            owner.getString(R.string.check_more_brand),
                            owner.categoryName));
            fragment.getListView().addFooterView(footer);
            footer.setOnClickListener(new BrandMoreClickListener(this));
        }
    }

}
