/*
 * Opens the full product comment screen when the comments area is clicked, passing the activity's
 * current product and starting it for a result with request code 8.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.view.View;

class AllCommentsClickListener implements View.OnClickListener {
    final ProductCommentsListener holder;

    AllCommentsClickListener(ProductCommentsListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.product_comment_detail");
        intent.putExtra("EXTRA_PRODUCT", holder.activity.product);
        holder.activity.startActivityForResult(intent, 8);
    }
}
