/*
 * Back-icon handler for the expandable-list base activity; a click finishes that activity at once,
 * with no other back handling.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class ExpandableFinishClickListener implements View.OnClickListener {

    /*package*/ final BaseExpandableListActivity owner;

    /*package*/ ExpandableFinishClickListener(final BaseExpandableListActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.finish();
    }
}
