package com.dorraro.dajia.view.products;

import android.view.View;

import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.common.view.ViewBinder;

/**
 * Builds brand rows. A single holder is created lazily, so it exists only after the first bind
 * call.
 */
class BrandItemFactory implements ViewBinder<Object> {

    final BrandListLoader owner;
    private ProductBrandListFragment.BrandViewHolder holder;

    BrandItemFactory(BrandListLoader owner) {
        this.owner = owner;
    }

    @Override
    public View createView() {
        // Returns null from a null holder if this is called before bind.
        return holder.getView();
    }

    @Override
    public void bind(Object item) {
        if(holder == null) holder = owner.parent.new BrandViewHolder();
        holder.bind((Post) item);
        if (owner.hasOrder) {
            // The rank is the item's index in the adapter list, so only the first three items get
            // marks.
            holder.setRank(owner.fragment.getAdapter().getItems().indexOf(item));
        }
    }
}
