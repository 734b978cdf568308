package com.dorraro.dajia.common.view;

import android.content.Context;

import java.util.Arrays;

/**
 * A pull list whose row binders, refresh and load-more come from a {@link GeneralListListener};
 * without a listener it loads nothing.
 */
public class GeneralListFragment extends PullListFragment<Object> {

	/**
	 * Supplies the rows and the loading of a {@link GeneralListFragment}.
	 */
	public interface GeneralListListener {
		/**
		 * Create the binder of one row.
		 */
		ViewBinder<Object> createHolder(Context context);

		/**
		 * Load the first page again.
		 */
		void refresh();

		/**
		 * Load the page after the last one shown.
		 */
		void loadMore();
	}

	private GeneralListListener listener;

	/**
	 * Until a listener is set, refresh and load-more do nothing.
	 */
	public void setListener(GeneralListListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewBinder<Object> createBinder(Context context) {
		return listener != null ? listener.createHolder(context) : null;
	}

	@Override
	public void onLoadMore() {
		if (listener != null) {
			listener.loadMore();
		}
	}

	@Override
	public void onRefresh() {
		if (listener != null) {
			listener.refresh();
		}
	}

	public void addItemsFirst(Object[] items) {
		// New items go before the current ones, in the given order, and then the refresh is
		// finished.
		ItemAdapter adapter = getAdapter();
		adapter.insertAll(0, items);
		adapter.notifyDataSetChanged();
		finishRefresh();
	}

	public void appendItems(Object[] items) {
		// Arrays.asList only wraps the array, so later writes to the array show in the list passed
		// on.
		appendItems(Arrays.asList(items));
	}

	public void replaceItems(Object[] items) {
		ItemAdapter adapter = getAdapter();
		// The list is cleared and refilled before a single notify, so it redraws once.
		adapter.clearItems();
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
		finishRefresh();
	}
}
