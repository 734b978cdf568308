/*
 * Opens the tag detail screen for one label of the tag wall; ShareDetailLoadListener makes one
 * listener per tag it shows.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;

class ShareTagClickListener implements View.OnClickListener {

    final ShareDetailLoadListener parent;
    final SortableCategory tag;

    ShareTagClickListener(ShareDetailLoadListener parent, SortableCategory tag) {
        this.parent = parent;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        // The label id extra takes the tag's getLevel() value, and the tag name goes along with
        // it.
        intent.putExtra("EXTRA_SHARE_LABEL_ID", tag.getLevel());
        intent.putExtra("EXTRA_SHARE_LABEL_NAME", tag.getName());
        parent.fragment.getActivity().startActivity(intent);
    }
}
