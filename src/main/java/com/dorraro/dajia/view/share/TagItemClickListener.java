/*
 * Opens the tag-detail screen for a tapped tag row, using the row's category level as the label id
 * and its name.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.SortableCategory;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final ShareTagListFragment owner;

    TagItemClickListener(ShareTagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header and footer views too; getItemAtPosition gives null for those
        // rows.
        SortableCategory category = (SortableCategory) parent.getItemAtPosition(position);
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        // The null check keeps taps on the spacer, header and footer from starting the activity.
        if (category != null) {
            intent.putExtra("EXTRA_SHARE_LABEL_ID", category.getLevel());
            intent.putExtra("EXTRA_SHARE_LABEL_NAME", category.getName());
            view.getContext().startActivity(intent);
        }
    }
}
