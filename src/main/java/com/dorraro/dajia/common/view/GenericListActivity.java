/*
 * Abstract list screen. onCreate puts an ActivityListFragment over the whole content area, and the
 * public list methods forward to that fragment. Subclasses supply the item binder through
 * ViewBinderFactory and implement onRefresh and onLoadMore, which the fragment's pull callbacks
 * invoke.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;

import java.util.List;

public abstract class GenericListActivity<ListItemType> extends BaseActionBarActivity implements ViewBinderFactory<ListItemType> {
    protected PullListFragment<ListItemType> listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on every onCreate, replacing one the manager restored; every list method below
        // dereferences listFragment, so it can only be called after onCreate.
        listFragment = new ActivityListFragment<ListItemType>(this);
        // commit() only schedules the transaction, so the fragment is attached, and its onAttach
        // runs, after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, listFragment).commit();
    }

    public PullListFragment<ListItemType> getListFragment() {
        return listFragment;
    }

    /**
     * Invoked by ActivityListFragment's onLoadMore and onRefresh; each subclass loads its data
     * here.
     */
    public abstract void onRefresh();
    public abstract void onLoadMore();

    public void setItems(List<ListItemType> data) {
        listFragment.setItems(data);
    }

    public void appendItems(List<ListItemType> data) {
        listFragment.appendItems(data);
    }

    public void removeItems(List<ListItemType> data) {
        listFragment.prependItems(data);
    }

    public void showLoading() {
        listFragment.showNoData();
    }

    public void hideLoading() {
        listFragment.showLoadFailed();
    }

    public void showEmpty() {
        listFragment.showNoData();
    }

    public void setRefreshing(boolean refreshing) {
        listFragment.retryLoad(refreshing);
    }

    public void notifyDataChanged() {
        listFragment.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the same fragment as getListFragment.
     */
    public PullListFragment<ListItemType> getListHost() {
        return listFragment;
    }
}
