/*
 * Hooks BaseGridFragment up to an ItemListCallbacks object stored by onLoadMore(...). createBinder
 * goes to createViewHolder, loadNextPage to onLoadStart and reloadData to onLoadEnd. Until
 * callbacks are set, createBinder returns null and both load hooks do nothing. The item helpers
 * change the adapter, notify it, and then end either the refresh or the load-more.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;

public class ItemListFragment extends BaseGridFragment<Object> {
	public static interface ItemListCallbacks {
		ViewBinder<Object> createViewHolder(Context context);

		void onLoadStart();

		void onLoadEnd();
	}

	private ItemListCallbacks callbacks;

	/**
	 * Only stores the callbacks; it starts no load.
	 */
	public void onLoadMore(ItemListCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public ViewBinder<Object> createBinder(Context context) {
		return callbacks != null ? callbacks.createViewHolder(context) : null;
	}

	@Override
	public void loadNextPage() {
		if (callbacks != null)
			callbacks.onLoadStart();
	}

	@Override
	public void reloadData() {
		if (callbacks != null)
			callbacks.onLoadEnd();
	}

	public void addItemsFirst(Object[] items) {
		ItemAdapter adapter = getAdapter();
		// Items keep their order at the top, and ones already in the adapter are skipped.
		adapter.insertAll(0, items);
		adapter.notifyDataSetChanged();
		stopRefresh();
	}

	public void appendItems(Object[] items) {
		ItemAdapter adapter = getAdapter();
		// Only this helper checks for a null adapter; the others dereference it directly.
		if (adapter != null) {
			adapter.addAll(items);
			adapter.notifyDataSetChanged();
			finishLoadMore(true);
		}
	}

	public void clearItems() {
		ItemAdapter adapter = getAdapter();
		adapter.clearAndRefresh();
		adapter.notifyDataSetChanged();
	}

	public void replaceItems(Object[] items) {
		ItemAdapter adapter = getAdapter();
		adapter.clearAndRefresh();
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
		stopRefresh();
	}
}
