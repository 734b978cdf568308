/*
 * Click handler for a product row that opens the brand detail screen for the item at a fixed
 * position in the activity's element list.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.ProductItem;

class BrandItemClickListener implements View.OnClickListener{

    final PicTextArticleDetailActivity.MyCustomArticleAdapter adapter;
    final int position;

    BrandItemClickListener(PicTextArticleDetailActivity.MyCustomArticleAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
        // The element is looked up at click time, so it must still exist at that index and be a
        // ProductItem, or the cast fails.
        intent.putExtra("EXTRA_BRAND_ID", ((ProductItem)adapter.activity.elements.get(position)).getBrandId());
        intent.putExtra("EXTRA_PRODUCT_CAT_ID", ((ProductItem)adapter.activity.elements.get(position)).getCategoryId());
        adapter.activity.startActivity(intent);
    }

}
