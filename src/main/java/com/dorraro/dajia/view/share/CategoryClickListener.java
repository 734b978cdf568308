/*
 * Opens the tag detail screen for a tapped category tile. It passes the category's level under the
 * label-id extra and its name under the label-name extra.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;

class CategoryClickListener implements View.OnClickListener {
    final SortableCategory label;
    final LabelListFragment.LabelAdapter holder;

    CategoryClickListener(LabelListFragment.LabelAdapter holder, SortableCategory label) {
        this.holder = holder;
        this.label = label;
    }
    @Override
    public void onClick(View v) {
        // The same action and extras as the brand listener, so both kinds of tile reach one detail
        // screen.
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        intent.putExtra("EXTRA_SHARE_LABEL_ID", label.getLevel());
        intent.putExtra("EXTRA_SHARE_LABEL_NAME", label.getName());
        v.getContext().startActivity(intent);
    }
}
