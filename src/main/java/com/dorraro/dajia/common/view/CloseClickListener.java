/*
 * Finishes the activity when the close button is clicked, bypassing onBackPressed.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BaseActionBarActivity owner;

    CloseClickListener(final BaseActionBarActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.finish();
    }
}
