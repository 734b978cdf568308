/*
 * Opens the single rating detail screen for a tapped comment in the activity's list and expects a
 * result under request code 6.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.Comment;

class ProductCommentItemClickListener implements  AdapterView.OnItemClickListener {

    final ProductCommentDetailActivity activity;

    ProductCommentItemClickListener(ProductCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
        // Subtracts one because list positions run one ahead of the adapter items, so position 1
        // opens the first comment.
        intent.putExtra("EXTRA_RATING_DETAIL", (Comment) activity.listFragment.getAdapter().getItems().get(position-1));
        activity.startActivityForResult(intent, 6);
    }
}
