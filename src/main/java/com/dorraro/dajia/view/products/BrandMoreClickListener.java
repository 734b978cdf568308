/*
 * Opens the brand products screen for the owning fragment's category when the show-more footer is
 * tapped, passing the category id and name as extras.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.view.View;

class BrandMoreClickListener implements View.OnClickListener {
    final BrandListCallback parent;

    BrandMoreClickListener(BrandListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.brand_products");
        intent.putExtra("EXTRA_PRODUCT_CAT_ID", parent.owner.categoryId);
        intent.putExtra("EXTRA_PRODUCT_CAT_NAME", parent.owner.categoryName);
        parent.owner.startActivity(intent);
    }
}
