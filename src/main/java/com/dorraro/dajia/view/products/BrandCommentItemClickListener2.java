/*
 * When a sort filter row is tapped, stores that filter's getEmail value as the activity's
 * selectedTag, closes every popup and reloads the list through refresh.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

class BrandCommentItemClickListener2 implements AdapterView.OnItemClickListener {
    final BrandCommentDetailActivity activity;

    BrandCommentItemClickListener2(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes sortFilters directly, so the adapter must list the filters in the
        // same order.
        activity.selectedTag = activity.sortFilters.get(position).getEmail();
        activity.hideAllPopups();
        activity.refresh();
    }
}
