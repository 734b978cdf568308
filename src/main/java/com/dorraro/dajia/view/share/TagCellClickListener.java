/*
 * Opens a screen for a tapped popular-tag cell or brand tile, reading the SortableCategory stored
 * in the view's tag.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;

class TagCellClickListener implements View.OnClickListener {
    final ShareTagListFragment owner;

    TagCellClickListener(ShareTagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Level 0 marks the placeholder cell that TagPageResponseListener adds at the end of the
        // popular tags. It opens the all-tags screen with the whole tagPage instead of a single
        // tag.
        if (((SortableCategory) object).getLevel() == 0) {
            Intent intent = new Intent("com.dorraro.dajia.action.all_tags");
            intent.putExtra("EXTRA_SHARE_ALL_LABEL", this.owner.tagPage);
            this.owner.getActivity().startActivity(intent);
            return;
        }
        // Any other level opens the tag-detail screen, sending the level as the label id along
        // with the name.
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        intent.putExtra("EXTRA_SHARE_LABEL_ID", ((SortableCategory) object).getLevel());
        intent.putExtra("EXTRA_SHARE_LABEL_NAME", ((SortableCategory) object).getName());
        v.getContext().startActivity(intent);
    }
}
