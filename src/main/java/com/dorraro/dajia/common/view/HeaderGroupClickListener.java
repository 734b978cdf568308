package com.dorraro.dajia.common.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Passes a group click to the listener stored in the {@link HeaderListView}, then consumes it so
 * the group never collapses.
 */
class HeaderGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final HeaderListView listView;

    HeaderGroupClickListener(HeaderListView listView) {
        this.listView = listView;
    }

    /**
     * A click is consumed even when no listener is set, so ExpandableListView never toggles the
     * group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (listView.groupClickListener != null) {
            listView.groupClickListener.onGroupClick(parent, v, groupPosition, id);
        }
        return true;
    }
}
