/*
 * Pull-to-refresh list fragment that takes its item binder and its refresh and load-more handling
 * from the GenericListActivity hosting it, picking that activity up again from the context in
 * onAttach.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;

public class ActivityListFragment<ListItemType> extends PullListFragment<ListItemType> {
    GenericListActivity<ListItemType> activity;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; activity
     * stays null until onAttach sets it.
     */
    public ActivityListFragment() {
    }

    ActivityListFragment(GenericListActivity<ListItemType> activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: a host that is not a GenericListActivity throws ClassCastException here,
        // and the item type is not checked at runtime.
        activity = (GenericListActivity<ListItemType>) context;
    }

    @Override
    public ViewBinder<ListItemType> createBinder(Context context) {
        return activity.createBinder(context);
    }

    @Override
    public void onLoadMore() {
        activity.onRefresh();
    }

    @Override
    public void onRefresh() {
        activity.onLoadMore();
    }
}
