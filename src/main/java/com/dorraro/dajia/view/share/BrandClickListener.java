/*
 * Opens the tag detail screen for a tapped brand tile. It sends the brand's level as the label-id
 * extra and its name as the label-name extra.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;

class BrandClickListener implements View.OnClickListener {
    final LabelListFragment.LabelAdapter holder;
    final SortableCategory label;

    BrandClickListener(LabelListFragment.LabelAdapter holder, SortableCategory label) {
        this.holder = holder;
        this.label = label;
    }
    @Override
    public void onClick(View v) {
        // The detail screen is resolved only from this implicit action string, so the action must
        // match the receiving activity's intent filter.
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        intent.putExtra("EXTRA_SHARE_LABEL_ID", label.getLevel());
        intent.putExtra("EXTRA_SHARE_LABEL_NAME", label.getName());
        v.getContext().startActivity(intent);
    }
}
