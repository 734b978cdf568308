/*
 * Click handler for the delete action in the share popup; it only shows the fragment's confirm
 * popup with the delete_hint text, reached through parent.parent.fragment.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.R;

class DeleteHintClickListener implements View.OnClickListener {

    final ShareButtonClickListener parent;

    DeleteHintClickListener(ShareButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.parent.fragment.loadingHelper.showWithTitle(R.layout.share_detail_header, parent.parent.fragment.getString(R.string.delete_hint));
    }
}
