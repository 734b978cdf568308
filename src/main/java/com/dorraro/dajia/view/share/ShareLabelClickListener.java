/*
 * On click, starts the share tag detail screen through an implicit action for the label captured
 * at construction. It passes the label's level and name and a publish flag set to true.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.SortableCategory;

class ShareLabelClickListener implements View.OnClickListener {
    final SortableCategory label;
    final BigPicShareView shareView;

    ShareLabelClickListener(BigPicShareView shareview,
                            SortableCategory sortablecategory) {
        this.shareView = shareview;
        this.label = sortablecategory;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        // The label's level, not a separate id, is sent under the id extra.
        intent.putExtra("EXTRA_SHARE_LABEL_ID", this.label.getLevel());
        intent.putExtra("EXTRA_SHARE_LABEL_NAME", this.label.getName());
        intent.putExtra("EXTRA_IS_NEED_PUBLISH", true);
        this.shareView.context.startActivity(intent);
    }
}
