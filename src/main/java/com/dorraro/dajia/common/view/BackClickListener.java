/*
 * Sends a back-icon click to the activity's onBackPressed, so it gets the same handling as the
 * system back key.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActionBarActivity owner;

    BackClickListener(final BaseActionBarActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.onBackPressed();
    }
}
