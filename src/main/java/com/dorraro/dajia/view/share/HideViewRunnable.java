/*
 * Runnable that hides the activity's shareLayout with GONE, so it also stops taking layout space;
 * like any view change, it must run on the UI thread.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

class HideViewRunnable implements Runnable{
    final ShareDetailActivity activity;

    HideViewRunnable(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareLayout.setVisibility(View.GONE);
    }
}
