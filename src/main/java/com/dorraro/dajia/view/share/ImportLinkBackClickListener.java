/*
 * Sends a click on the import-link screen's back control to the activity's onBackPressed.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

class ImportLinkBackClickListener implements View.OnClickListener {
    final ImportLinkActivity activity;

    ImportLinkBackClickListener(ImportLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
