/*
 * Feeds the import product list. Rows from shopList come first, then rows from unbindProductList,
 * then one footer row at the end. bindHolder maps each row's position onto the matching list and
 * wires its delete button to ShopProductDeleteListener, which asks for confirmation before
 * removing the product.
 */
package com.dorraro.dajia.view.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ShopProduct;

class ImportShopListAdapter extends RecyclerView.Adapter {
    int viewTypeItem = 0;
    int viewTypeFooter = 1;


    final ImportShopListActivity activity;

    ImportShopListAdapter(ImportShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImportShopListActivity.ShopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImportShopListActivity.ShopViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        boolean isFooter = false;
        if (viewType == viewTypeFooter) {
            view = activity.inflater.inflate(R.layout.import_shop_footer, parent, false);
            isFooter = true;
        } else {
            view = activity.inflater.inflate(R.layout.story_product_card, parent, false);
        }
        // ShopViewHolder is an inner class of the activity, so the activity serves as its
        // enclosing instance; isFooter marks the footer holder.
        return activity.new ShopViewHolder(view, isFooter);
    }

    public void bindHolder(ImportShopListActivity.ShopViewHolder holder, int position) {
        ShopProduct product;
        int layoutPosition = holder.getAdapterPosition();
        // Holders in import-link mode show no product and are left as inflated.
        if (holder.importLinkMode) {
            return;
        }
        // Example: with 3 shop items and 2 unbound ones, positions 0 to 2 read shopList, position
        // 4 reads unbindProductList index 4 - 3 = 1, and position 5 is the footer.
        if (activity.shopList == null) {
            product = activity.unbindProductList.get(layoutPosition);
        } else if (layoutPosition < activity.shopList.size()) {
            product = activity.shopList.get(layoutPosition);
        } else {
            product = activity.unbindProductList.get(layoutPosition - activity.shopList.size());
        }
        holder.productImage.setImageUrl(product.getImage(), DjService.getImageLoader());
        holder.productName.setText(product.getName());
        holder.productPrice.setText(product.getPrice());
        holder.deleteButton.setVisibility(View.VISIBLE);
        // The listener keeps the position as it was at bind time.
        holder.deleteButton.setOnClickListener(new ShopProductDeleteListener(this, product, layoutPosition));
    }

    @Override
    public int getItemCount() {
        return activity.shopList.size() + 1 + (activity.unbindProductList == null ? 0 : activity.unbindProductList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position is a product card.
        return position == getItemCount() - 1 ? viewTypeFooter : viewTypeItem;
    }

}
