/*
 * Click handler that opens the brand detail screen through the brand_detail action, passing the
 * brand id and product category id that were fixed when it was built.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

class BrandDetailClickListener implements View.OnClickListener{

    final PicTextArticleDetailActivity activity;
    final String brandId;
    final String categoryId;

    BrandDetailClickListener(PicTextArticleDetailActivity activity, String brandId, String categoryId){
        this.activity = activity;
        this.brandId = brandId;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
        // Either id may be null; each is put into the intent as given.
        intent.putExtra("EXTRA_BRAND_ID", brandId);
        intent.putExtra("EXTRA_PRODUCT_CAT_ID", categoryId);
        activity.startActivity(intent);
    }

}
