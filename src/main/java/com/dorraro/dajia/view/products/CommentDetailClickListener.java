/*
 * Click listener set on each previewed comment row. It opens the brand comment list and reads
 * brand and category id from the activity at click time, so values updated by BrandInfoListener
 * are used.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.view.View;

class CommentDetailClickListener implements android.view.View.OnClickListener {
    final CommentListListener parentListener;

    CommentDetailClickListener(CommentListListener hrefListener) {
        parentListener = hrefListener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.brand_comment_detail");
        intent.putExtra("EXTRA_BRAND", parentListener.activity.brand);
        intent.putExtra("EXTRA_PRODUCT_CAT_ID", parentListener.activity.productCatId);
        parentListener.activity.startActivity(intent);
    }
}
