/*
 * Fallback handler installed when setBackListener gets no listener; it finishes without going
 * through onBackPressed.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class DefaultBackClickListener implements View.OnClickListener {

    final BaseActionBarActivity owner;

    DefaultBackClickListener(final BaseActionBarActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.finish();
    }
}
