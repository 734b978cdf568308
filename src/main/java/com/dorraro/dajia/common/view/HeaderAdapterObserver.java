package com.dorraro.dajia.common.view;

import android.database.DataSetObserver;

/**
 * Expands every group again whenever the adapter of a {@link HeaderListView} reports a change, so
 * new groups open too.
 */
class HeaderAdapterObserver extends DataSetObserver {

    final HeaderListView listView;

    HeaderAdapterObserver(HeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // Also runs on each change of group count, so added groups open.
        listView.expandAllGroups();
    }
}
