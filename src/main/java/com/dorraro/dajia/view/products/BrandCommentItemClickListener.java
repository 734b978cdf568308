/*
 * On any list item click, whatever the position, dismisses every popup of the brand comment screen
 * and then refreshes it, in that order.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

class BrandCommentItemClickListener implements AdapterView.OnItemClickListener {
    final BrandCommentDetailActivity activity;

    BrandCommentItemClickListener(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideAllPopups();
        activity.refresh();
    }
}
