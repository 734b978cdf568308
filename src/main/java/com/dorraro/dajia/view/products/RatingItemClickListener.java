/*
 * Opens the single rating detail screen for the tapped comment. The comment is sent as
 * EXTRA_RATING_DETAIL, and the activity starts with request code 6 so the result returns to
 * BrandCommentDetailActivity.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.Comment;

class RatingItemClickListener implements AdapterView.OnItemClickListener {
    final BrandCommentDetailActivity activity;

    RatingItemClickListener(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
        // The adapter index is position minus one; tapping position 3 sends the item at index 2.
        intent.putExtra("EXTRA_RATING_DETAIL", (Comment) activity.listFragment
                .getAdapter().getItems().get(position - 1));
        activity.startActivityForResult(intent, 6);
    }
}
