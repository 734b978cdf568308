/*
 * Click handler that opens the product detail screen through the product_detail action for the
 * product id fixed at construction; the id is sent as given, even if null.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

class ProductDetailClickListener implements View.OnClickListener{

    final PicTextArticleDetailActivity activity;
    final String productId;

    ProductDetailClickListener(PicTextArticleDetailActivity activity, String productId){
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
        intent.putExtra("EXTRA_PRODUCT_ID", productId);
        activity.startActivity(intent);
    }

}
