/*
 * Shows a list inside two refresh mechanisms. Pulling the outer RefreshFrameLayout calls
 * onRefresh(). The inner PullToRefreshListView's pull, scrolling to the bottom, and tapping the
 * footer's retry text each call onLoadMore(). Rows come from an ItemAdapter that calls back into
 * getView, which builds or reuses ViewBinders from createBinder. onCreateView wires everything,
 * starts the icon flip loop and schedules the first onRefresh() 800 ms later. The canLoadMore and
 * loading flags together make a scroll to the end fire onLoadMore() only once until retryLoad
 * re-arms it. The item methods update the adapter and end whichever refresh they belong to.
 */
package com.dorraro.dajia.common.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorraro.dajia.R;
import com.dorraro.dajia.Rotate3dAnimation;
import com.dorraro.dajia.common.view.loadmore.LoadMoreContainer;
import com.dorraro.dajia.common.view.loadmore.LoadMoreHandler;
import com.dorraro.dajia.common.view.refresh.RefreshFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PullListFragment<ListItemType>
		extends BaseFragment
		implements PtrHandler, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreHandler,
		           ItemViewProvider, ViewBinderFactory<ListItemType> {
	private PullToRefreshListView    listView;
	private ItemAdapter              adapter;
	private TextView                 unloadText;
	private LinearLayout             loadMoreLayout;
	private RelativeLayout           layoutContainer;
	private View                     rootView;
	/**
	 * Set by updateFooter; when false, onScroll never triggers onLoadMore.
	 */
	private boolean                  canLoadMore = true;
	/**
	 * True lets the next scroll to the end call onLoadMore(). onScroll and showLoading clear it,
	 * and retryLoad sets it again.
	 */
	private boolean                  loading     = true;
	protected View                   loadingView;
	private View                     loadStateView;
	private TextView                 stateText;
	private ImageView                stateIcon;
	/**
	 * Package-private because ReloadClickListener reads its visibility.
	 */
	View                             tipView;
	/**
	 * Package-private for StartRefreshRunnable.
	 */
	RefreshFrameLayout refreshFrame;
	/**
	 * Counts only the footers added and removed through addFooter and removeFooter.
	 */
	private int footerCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflateLayout(R.layout.fragment_list);
		layoutContainer = (RelativeLayout) rootView.findViewById(R.id.layout);
		refreshFrame = (RefreshFrameLayout) rootView.findViewById(R.id.refresh_frame);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		loadingView = rootView.findViewById(R.id.loading);
		loadStateView = rootView.findViewById(R.id.load_state);
		stateText = (TextView) rootView.findViewById(R.id.state);
		stateIcon = (ImageView) rootView.findViewById(R.id.state_icon);
		tipView = rootView.findViewById(R.id.tip);
		loadingIcon = (ImageView) rootView.findViewById(R.id.loading_icon);
		// isAdded() is already true inside onCreateView, so this starts the flip loop.
		rotateIcon(0, 90, 300);
		// Inflated here but only attached to the list when updateFooter adds it.
		loadMoreView = inflateLayout(R.layout.loading);
		loadMoreLayout = (LinearLayout) loadMoreView.findViewById(R.id.loading);
		unloadText = (TextView) loadMoreView.findViewById(R.id.unload);
		// The adapter calls back into this fragment's getView for every row.
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		// The loading view is shown whenever the adapter is empty.
		listView.setEmptyView(loadingView);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		// Only pulls from the top are allowed, and that pull leads to onLoadMore() through
		// onRefresh(PullToRefreshBase).
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshFrame.setLastUpdateKey(getClass().getName());
		refreshFrame.setPtrHandler(this);
		refreshFrame.disableWhenHorizontalMove(true);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
		animation.setDuration(1000);
		loadMoreView.findViewById(R.id.imageview_loading).startAnimation(animation);
		unloadText.setOnClickListener(new LoadMoreClickListener(this));
		// Reloads only while the tip view is visible, which is the failed state.
		refreshFrame.setOnClickListener(new ReloadClickListener(this));
		// The first data load happens 800 ms after the view is created.
		refreshFrame.postDelayed(new RefreshRunnable(this), 800);
		return rootView;
	}

	private ImageView loadingIcon;

	private int rotateCount;

	/**
	 * The isAdded() guard stops the loop once the fragment is detached, because loadDimensionSize
	 * needs it attached.
	 */
	void rotateIcon(float fromDegrees, float toDegrees, int duration) {
		if (isAdded()) {
			int dimen = loadDimensionSize(R.dimen.icon_loading_size);
			Rotate3dAnimation animation = new Rotate3dAnimation(fromDegrees, toDegrees, dimen / 2.0F, dimen / 2.0F, 0, true);
			animation.setDuration(duration);
			animation.setFillAfter(true);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setAnimationListener(new RotateAnimationListener());
			loadingIcon.startAnimation(animation);
		}
	}

	final class RotateAnimationListener implements Animation.AnimationListener {
		final PullListFragment<ListItemType> outer = PullListFragment.this;

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			rotateCount++;
			// The cycle runs: flip 0→90 (odd count) → swap the image and post the turn back → even
			// count → after 150 ms a handler message starts the next flip. Count 3 shows
			// icon_loading3 and 5 shows icon_loading0.
			if (rotateCount % 2 == 1) {
				setLoadingIcon(loadingIcon, rotateCount % 5);
				loadingIcon.post(new IconResetRunnable());
			} else {
				handler.postDelayed(new SendHandlerMessageRunnable(this), 150);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Every message this handler gets starts rotateIcon(0, 90, 300).
	 */
	Handler handler = new IconRotateHandler(this);

	private View loadMoreView;

	private void setLoadingIcon(ImageView icon, int count) {
		// Finds the drawable id by field name; any failure is swallowed and the image stays.
		try {
			icon.setImageResource(R.drawable.class.getField("icon_loading" + (count)).getInt(null));
		} catch (Exception e) {
		}
	}

	public void startRefresh() {
		// The frame's auto-refresh runs 100 ms later through StartRefreshRunnable.
		refreshFrame.postDelayed(new StartRefreshRunnable(this), 100);
	}

	public void setDividerHeight2(int dividerHeight) {
		// The divider colour is fixed at 0xffeeeeee; only its height comes from the caller.
		listView.getRefreshableView().setDivider(new ColorDrawable(0xffeeeeee));
		listView.getRefreshableView().setDividerHeight(dividerHeight);
	}

	private void addFooter(View v) {
		listView.getRefreshableView().addFooterView(v);
		footerCount++;
	}

	private void removeFooter(View v) {
		listView.getRefreshableView().removeFooterView(v);
		// Decrements even if the view was not a footer, so callers must pair it with addFooter.
		footerCount--;
	}

	public int getFooterCount() {
		return footerCount;
	}

	public ListView getListView() {
		return listView.getRefreshableView();
	}

	public PullToRefreshListView getPullListView() {
		return listView;
	}

	public ItemAdapter getAdapter() {
		return adapter;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Replaces the scroll listener set in onCreateView, so onScroll's load-more trigger no
		// longer fires.
		listView.setOnScrollListener(listener);
	}

	public void setItems(List<ListItemType> items) {
		// adapter.setItems already notifies; this also ends the outer frame's refresh.
		adapter.setItems(items);
		refreshFrame.refreshComplete();
	}

	public void setItems(Object[] items) {
		adapter.setItems(items);
		refreshFrame.refreshComplete();
	}

	public void clearItems() {
		adapter.clearAndRefresh();
	}

	public void prependItems(List<ListItemType> items) {
		// insertAll keeps the order and skips items already present, but does not notify, hence
		// the next line.
		adapter.insertAll(0, items);
		adapter.notifyDataSetChanged();
		refreshFrame.refreshComplete();
	}

	public void prependItem(ListItemType item) {
		adapter.insertItem(0, item);
		adapter.notifyDataSetChanged();
		refreshFrame.refreshComplete();
	}

	public void appendItems(List<ListItemType> items) {
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
		// Ends the inner list's own pull, the one that led to onLoadMore, not the outer frame.
		listView.onRefreshComplete();
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public void showNoData() {
		// During onCreateView getView() is null, so the loading view is hidden at once; otherwise
		// hiding waits 50 ms. The refresh frame stays visible here.
		if (getView() != null) {
			getView().postDelayed(new HideNoDataLoadingRunnable(this), 50);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		loadStateView.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.icon_load_no_data);
		stateText.setText(R.string.load_state_no_data);
		tipView.setVisibility(View.INVISIBLE);
	}

	public void showLoadFailed() {
		// The footer swaps its spinner for the tappable retry text.
		loadMoreLayout.setVisibility(View.GONE);
		unloadText.setVisibility(View.VISIBLE);
		if (getView() != null) {
			getView().postDelayed(new HideFailedLoadingRunnable(this), 50);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		loadStateView.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.icon_load_failed);
		stateText.setText(R.string.load_state_failed);
		// A visible tip makes ReloadClickListener act on the next tap on the frame.
		tipView.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		// Clears the load-more flag as well, so scrolling cannot start onLoadMore until retryLoad.
		loading = false;
		loadingView.setVisibility(View.VISIBLE);
		loadStateView.setVisibility(View.GONE);
	}

	public void updateFooter(int firstVisibleItem, int totalItemCount) {
		// With first 3 and total 20, a footer is added if none exists and load-more is allowed.
		// With first 20 and total 20, load-more stops and the single footer is removed. The count
		// checks keep at most one footer.
		if (firstVisibleItem < totalItemCount) {
			if (getFooterCount() == 0) {
				addFooter(loadMoreView);
			}
			canLoadMore = true;
		} else {
			canLoadMore = false;
			if (getFooterCount() == 1) {
				removeFooter(loadMoreView);
			}
		}
	}

	public void retryLoad(boolean loadTab) {
		// Re-arms scroll-triggered loading, puts the spinner back in place of the retry text, and
		// ends the outer refresh.
		loading = true;
		loadMoreLayout.setVisibility(View.VISIBLE);
		unloadText.setVisibility(View.GONE);
		finishRefresh();
	}

	/**
	 * 主动停止刷新
	 */
	public void finishRefresh() {
		refreshFrame.refreshComplete();
	}

	public void setOnItemClickListener2(AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

	public abstract void onLoadMore();

	public abstract void onRefresh();

	@Override
	public void onRefreshBegin(PtrFrameLayout refreshView) {
		// The outer frame's pull-down leads to onRefresh().
		onRefresh();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout refreshView, View content, View header) {
		// An empty list refuses the outer pull. Otherwise the inner ListView, not the content
		// argument, decides whether the list is at its top.
		if (adapter.getCount() == 0) {
			return false;
		} else {
			return PtrDefaultHandler.checkContentCanBePulledDown(refreshView, listView.getRefreshableView(), header);
		}
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		onLoadMore();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The inner list's top pull is routed to onLoadMore(), not onRefresh().
		onLoadMore();
	}

	/**
	 * A new binder is made when there is no view to reuse, or when a ReusableView binder's
	 * needsNewBinder returns true for the item.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View viewToReuse, ViewGroup parent, Object item) {
		// createBinder must not return null, since bind is called on the result without a check.
		ViewBinder<ListItemType> binder;
		if (viewToReuse == null) {
			binder = createBinder(getActivity());
		} else {
			binder = (ViewBinder<ListItemType>) viewToReuse.getTag();
			if (binder instanceof ReusableView && ((ReusableView<ListItemType>) binder).needsNewBinder((ListItemType) item)) {
				binder = createBinder(getActivity());
			}
		}
		binder.bind((ListItemType) item);
		View view = binder.createView();
		// Storing the binder in the tag is how a recycled view gives it back on the next call.
		view.setTag(binder);
		return view;
	}

	public void resetHeader() {
		// Restores the header background and sets the loading state area to white.
		refreshFrame.getHeader().resetBackground();
		loadingView.findViewById(R.id.state_loading).setBackgroundColor(loadColor(R.color.white));
	}

	/**
	 * Turns the swapped icon back from 90° to 0° in 100 ms, only while the fragment is added.
	 */
	private final class IconResetRunnable implements Runnable {
		@Override
		public void run() {
			if (isAdded()) {
				int dimen = loadDimensionSize(R.dimen.icon_loading_size);
				loadingIcon.requestFocus();
				Rotate3dAnimation resetAni = new Rotate3dAnimation(90, 0, dimen / 2.0F, dimen / 2.0F, 0, true);
				resetAni.setDuration(100);
				resetAni.setFillAfter(true);
				resetAni.setAnimationListener(new RotateAnimationListener());
				resetAni.setInterpolator(new DecelerateInterpolator());
				loadingIcon.startAnimation(resetAni);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With first 15, visible 5 and total 20, 15+5 equals 20, so if both flags are true
		// onLoadMore() runs once and the loading flag is cleared.
		if (firstVisibleItem + visibleItemCount == totalItemCount && canLoadMore && loading) {
			loading = false;
			onLoadMore();
		}
	}
}
