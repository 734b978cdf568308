/*
 * Applies sort option 2. It stores cursor 2, reloads data and closes the order popup. It resets
 * all order labels before turning the popular one red, so only that label is highlighted, then
 * scrolls the grid to the top.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.R;

class TagDetailSortOption2Listener implements View.OnClickListener {
    final TagDetailActivity activity;

    TagDetailSortOption2Listener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cursor = 2;
        this.activity.loadData();
        this.activity.orderPopup.dismiss();
        this.activity.resetOrderColors();
        this.activity.popularOrderView.setTextColor(this.activity.loadColor(R.color.new_red));
        this.activity.gridView.setSelection(0);
    }
}
