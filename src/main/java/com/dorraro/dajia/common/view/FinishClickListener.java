/*
 * Handler set by setBackAsClose: a click finishes the activity directly, skipping onBackPressed
 * and its double-press exit.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BaseActionBarActivity owner;

    FinishClickListener(final BaseActionBarActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.finish();
    }
}
