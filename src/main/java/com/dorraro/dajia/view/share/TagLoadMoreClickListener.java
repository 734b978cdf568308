package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.DjService;

/**
 * Requests the next page, but only while more pages remain.
 */
class TagLoadMoreClickListener implements View.OnClickListener {
    final ShareTagListFragment owner;

    TagLoadMoreClickListener(ShareTagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // tagPage is null until the first successful response, so a tap before then does nothing.
        if (this.owner.tagPage != null && this.owner.tagPage.getCurrentPage() < this.owner.tagPage.getTotalPage()) {
            DjService.getInstance().getFaxianList(this.owner.tagPage.getCurrentPage() + 1, this.owner.pageListener, this.owner);
        }
    }
}
