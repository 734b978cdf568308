/*
 * Click handler for a product row that opens the product detail screen for the item at a fixed
 * list position.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.ProductItem;

class ProductItemClickListener implements View.OnClickListener{

    final PicTextArticleDetailActivity.MyCustomArticleAdapter adapter;
    final int position;

    ProductItemClickListener(PicTextArticleDetailActivity.MyCustomArticleAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
        // The element is looked up at click time, and the one at that index must be a ProductItem.
        intent.putExtra("EXTRA_PRODUCT_ID", ((ProductItem)adapter.activity.elements.get(position)).getProductId());
        adapter.activity.startActivity(intent);
    }

}
