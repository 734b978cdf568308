/*
 * Handles clicks on the first tab's indicator: from another tab it switches to tab 0, and when tab
 * 0 is already showing it sends a local publish_share broadcast with progress type 4.
 */
package com.dorraro.dajia.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    final com.dorraro.dajia.view.MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener replaces the tab widget's own click handling for that view, so it has to
        // switch tabs itself.
        if (activity.tabHost.getCurrentTab() != 0) {
            activity.tabHost.setCurrentTab(0);
        } else {
            Intent mIntent = new Intent("com.dorraro.dajia.action.publish_share");
            mIntent.putExtra("EXTRA_PROGRESS_TYPE", 4);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent);
        }
    }
}
