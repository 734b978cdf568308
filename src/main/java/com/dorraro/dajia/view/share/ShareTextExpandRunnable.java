/*
 * Checks whether the laid-out content text is cut off, then shows or hides the check-all container
 * to match.
 */
package com.dorraro.dajia.view.share;

import android.text.Layout;

class ShareTextExpandRunnable implements Runnable {
    final BigPicShareView shareView;

    ShareTextExpandRunnable(BigPicShareView shareview) {
        this.shareView = shareview;
    }

    @Override
    public void run() {
        Layout layout = this.shareView.contentView.getLayout();
        // Before layout, getLayout returns null and nothing changes.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            // The container is shown (VISIBLE) when the last line is ellipsized or there are more
            // than 5 lines; for example, 3 unellipsized lines hide it (GONE) and 6 lines show it.
            if ((lineCount <= 0 || layout.getEllipsisCount(lineCount - 1) <= 0) && lineCount <= 5) {
                this.shareView.isShown = false;
            } else {
                this.shareView.isShown = true;
            }
            if (this.shareView.isShown) {
                this.shareView.checkAllContainer.setVisibility(0);
            } else {
                this.shareView.checkAllContainer.setVisibility(8);
            }
        }
    }
}
