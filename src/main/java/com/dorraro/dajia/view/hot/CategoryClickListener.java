/*
 * Click handler that opens the category screen for one product category id.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.R;

class CategoryClickListener implements View.OnClickListener{

    final PicTextArticleDetailActivity activity;
    final String categoryId;
    final String categoryName;

    CategoryClickListener(PicTextArticleDetailActivity activity, String categoryId, String categoryName){
        this.activity = activity;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.category");
        intent.putExtra("EXTRA_PRODUCT_CAT_ID", categoryId);
        // The name passed on is not the raw category name but the recomment_article string
        // formatted with it, so that string needs a matching format specifier.
        intent.putExtra("EXTRA_PRODUCT_CAT_NAME", activity.getResources().getString(R.string.recomment_article, categoryName));
        activity.startActivity(intent);
    }

}
