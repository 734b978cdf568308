/*
 * Decides whether taps on expandable-list groups act; a true result from onGroupClick consumes the
 * click.
 */
package com.dorraro.dajia.common.view;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final BaseExpandableListActivity owner;
    final boolean expandable;

    GroupClickListener(final BaseExpandableListActivity activity, final boolean expandable) {
        super();
        this.owner = activity;
        this.expandable = expandable;
    }

    /**
     * expandable true returns false and the list toggles the group as usual; false blocks it.
     */
    public boolean onGroupClick(final ExpandableListView parent, final View view, final int groupPosition, final long id) {
        return !this.expandable;
    }
}
