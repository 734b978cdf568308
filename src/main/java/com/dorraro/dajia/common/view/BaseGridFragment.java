/*
 * Abstract grid screen that connects a pull-to-refresh grid, a refresh frame and a loading footer
 * to the subclass's reloadData and loadNextPage. A delayed task starts the first load. Subclasses
 * report results through setItems, appendItems, showNoData, showLoadFailed and finishLoadMore. The
 * loadMoreEnabled flag lets onScroll start only one loadNextPage until finishLoadMore sets it
 * again. The loading icon spins in a loop of quarter turns, where animation callbacks, posted
 * runnables and SpinHandler restart each other until the fragment is detached.
 */
package com.dorraro.dajia.common.view;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorraro.dajia.R;
import com.dorraro.dajia.Rotate3dAnimation;
import com.dorraro.dajia.common.view.loadmore.LoadMoreContainer;
import com.dorraro.dajia.common.view.loadmore.LoadMoreHandler;
import com.dorraro.dajia.common.view.refresh.RefreshFrameLayout;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Grid Layout 做列表展示的时候用的Fragment
 */
public abstract class BaseGridFragment<ListItemType> extends BaseFragment
    implements
    in.srain.cube.views.ptr.PtrHandler,
    AbsListView.OnScrollListener,
    PullToRefreshBase.OnRefreshListener<GridView>,
    LoadMoreHandler,
    ItemViewProvider,
    ViewBinderFactory<ListItemType> {

  protected View loadingView;
  RefreshFrameLayout refreshFrame;
  View tipView;
  private View rootView;
  private ImageView loadingIcon;
  private View loadStateView;
  private TextView stateText;
  private ImageView stateIcon;
  private ItemAdapter adapter;
  private int page;
  /**
   * Gate for scroll-triggered paging. onScroll and showLoading clear it, and only finishLoadMore
   * sets it again.
   */
  private boolean loadMoreEnabled = true;
  private LinearLayout loadingLayout;
  private TextView unloadText;
  private RelativeLayout layoutRoot;
  private PullToRefreshGridView gridView;
  private View loadingFooterView;
  /**
   * Counts finished half-spins of the loading icon. Odd values mean the icon has just reached 90
   * degrees, and even values mean it is back at 0.
   */
  private int spinCount;
  /**
   * Starts true, so reaching the end can load more before any direction is recorded. Only
   * updateScrollDirection changes it.
   */
  private boolean scrollingDown = true;
  /**
   * Each message it receives makes SpinHandler call startIconAnimation, beginning the next spin
   * cycle.
   */
  Handler handler = new SpinHandler(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflateLayout(R.layout.fragment_grid);
    layoutRoot = (RelativeLayout) rootView.findViewById(R.id.layout);
    refreshFrame = (RefreshFrameLayout) rootView.findViewById(R.id.refresh_frame);
    gridView = (PullToRefreshGridView) rootView.findViewById(R.id.list);
    loadingView = rootView.findViewById(R.id.loading);
    loadStateView = rootView.findViewById(R.id.load_state);
    stateText = (TextView) rootView.findViewById(R.id.state);
    stateIcon = (ImageView) rootView.findViewById(R.id.state_icon);
    tipView = rootView.findViewById(R.id.tip);
    loadingIcon = (ImageView) rootView.findViewById(R.id.loading_icon);
    // Begins the icon loop with its first quarter turn. SpinAnimationListener keeps the loop going
    // from there.
    startIconAnimation(0f, 90f, 300);

    loadingFooterView = inflateLayout(R.layout.loading);
    loadingLayout = (LinearLayout) loadingFooterView.findViewById(R.id.loading);
    unloadText = (TextView) loadingFooterView.findViewById(R.id.unload);

    adapter = new ItemAdapter(this);
    gridView.setAdapter(adapter);

    // The grid shows loadingView while the adapter is empty, so it also acts as the first-load
    // indicator.
    gridView.setEmptyView(loadingView);
    gridView.setOnRefreshListener(this);
    gridView.setOnScrollListener(this);
    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    // Keyed by the runtime subclass name, so each concrete grid keeps its own last-update record.
    refreshFrame.setLastUpdateKey(this.getClass().getName());
    refreshFrame.setPtrHandler(this);
    refreshFrame.disableWhenHorizontalMove(true);

    final Animation loadingRotateAmin = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
    loadingRotateAmin.setDuration(1000);
    loadingFooterView.findViewById(R.id.imageview_loading).startAnimation(loadingRotateAmin);

    unloadText.setOnClickListener(new ReloadClickListener2(this));
    refreshFrame.setOnClickListener(new TipClickListener(this));
    // The first data load runs 800 ms after the view is built, through LoadRunnable calling
    // reloadData.
    refreshFrame.postDelayed(new LoadRunnable(this), 800);

    return rootView;
  }

  /**
   * Rotates the icon about its centre (half of icon_loading_size on both axes) from start to end
   * degrees and keeps the last frame. It returns early once the fragment is detached, which is
   * what stops the spin loop.
   */
  void startIconAnimation(float start, float end, int duration) {
    if (!isAdded()) {
      return;
    }
    int iconSize = loadDimensionSize(R.dimen.icon_loading_size);
    Rotate3dAnimation rotateX = new Rotate3dAnimation(start, end, iconSize / 2f, iconSize / 2f, 0f, true);
    rotateX.setDuration(duration);
    rotateX.setFillAfter(true);
    rotateX.setInterpolator(new AccelerateInterpolator());
    rotateX.setAnimationListener(new SpinAnimationListener());
    loadingIcon.startAnimation(rotateX);
  }

  /**
   * Finds the drawable named icon_loading plus the index by reflection on R.drawable. If there is
   * no such field or reading it fails, the icon keeps its current image.
   */
  private void setLoadingIcon(ImageView view, int i) {
    try {
      Field field = R.drawable.class.getField("icon_loading" + i);
      int resId = field.getInt(null);
      view.setImageResource(resId);
    } catch (Exception e) {
    }
  }

  /**
   * Asks the refresh frame to start its auto refresh 100 ms later, through ShowLoadingRunnable.
   */
  public void refresh() {
    refreshFrame.postDelayed(new ShowLoadingRunnable(this), 100);
  }

  public int getPage() {
    return page;
  }

  public GridView getGridView() {
    return gridView.getRefreshableView();
  }

  public PullToRefreshGridView getPullToRefreshGridView() {
    return gridView;
  }

  public ItemAdapter getAdapter() {
    return adapter;
  }

  public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    gridView.setOnScrollListener(onScrollListener);
  }

  /**
   * Replaces all items and ends the refresh-frame animation. appendItems instead ends the grid's
   * own pull-to-refresh state.
   */
  public void setItems(List<ListItemType> items) {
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
    gridView.onRefreshComplete();
  }

  /**
   * Hides the loading view 50 ms later if the fragment has a view, and at once otherwise. The tip
   * is hidden, so TipClickListener ignores clicks in this state.
   */
  public void showNoData() {
    if (getView() != null) {
      getView().postDelayed(new HideLoadingRunnable(this), 50);
    } else {
      loadingView.setVisibility(View.GONE);
    }
    loadStateView.setVisibility(View.VISIBLE);
    stateIcon.setImageResource(R.drawable.icon_load_no_data);
    stateText.setText(R.string.load_state_no_data);
    tipView.setVisibility(View.INVISIBLE);
  }

  public void showLoadFailed() {
    // Switches the footer to its tappable reload text, which calls loadNextPage. The tip is shown,
    // so a tap on the refresh frame reloads.
    loadingLayout.setVisibility(View.GONE);
    unloadText.setVisibility(View.VISIBLE);
    if (getView() != null) {
      getView().postDelayed(new HideLoadingDelayRunnable(this), 50);
    } else {
      loadingView.setVisibility(View.GONE);
    }
    loadStateView.setVisibility(View.VISIBLE);
    stateIcon.setImageResource(R.drawable.icon_load_failed);
    stateText.setText(R.string.load_state_failed);
    tipView.setVisibility(View.VISIBLE);
  }

  public void showLoading() {
    // Blocks scroll paging while a full reload shows its loading view. finishLoadMore turns paging
    // back on.
    loadMoreEnabled = false;
    loadingView.setVisibility(View.VISIBLE);
    loadStateView.setVisibility(View.GONE);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  /**
   * Equal values count as not scrolling down, so only a strictly smaller dy sets the flag.
   */
  public void updateScrollDirection(int dy, int oldScrollState) {
    if (dy < oldScrollState) {
      scrollingDown = true;
    } else {
      scrollingDown = false;
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // True when the last item is visible, for example 12 + 6 == 18. An empty grid also matches,
    // since 0 + 0 == 0.
    if (firstVisibleItem + visibleItemCount == totalItemCount) {
      if (scrollingDown && loadMoreEnabled) {
        // The flag is cleared before loadNextPage, so later scroll callbacks cannot start a second
        // load of the same page.
        loadMoreEnabled = false;
        loadNextPage();
      }
    }
  }

  public abstract void loadNextPage();

  public void finishLoadMore(boolean loadingFlag) {
    // Restores the footer's loading row, turns scroll paging back on and ends the refresh-frame
    // animation.
    loadMoreEnabled = true;
    loadingLayout.setVisibility(View.VISIBLE);
    unloadText.setVisibility(View.GONE);
    stopRefresh();
  }

  public void stopRefresh() {
    refreshFrame.refreshComplete();
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    gridView.setOnItemClickListener(onItemClickListener);
  }

  @Override
  public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout stopTopView) {
    reloadData();
  }

  public abstract void reloadData();

  @Override
  public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout stopTopView, View content, View header) {
    // An empty adapter blocks the pull. Otherwise PtrDefaultHandler decides from the inner grid's
    // scroll position.
    if (adapter.getCount() == 0) {
      return false;
    }
    return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(stopTopView, gridView.getRefreshableView(), header);
  }

  @Override
  public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    loadNextPage();
  }

  @Override
  public void onRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
    // The grid's own pull gesture, in PULL_FROM_START mode, asks for the next page rather than a
    // reload.
    loadNextPage();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent, Object item) {
    ViewBinder viewBinder;
    // A new row gets a fresh binder. A recycled row reuses the binder in its tag, unless that
    // binder is a ReusableView that says it needs a new one for this item.
    if (convertView == null) {
      viewBinder = createBinder(getActivity());
    } else {
      viewBinder = (ViewBinder) convertView.getTag();
      if (viewBinder instanceof ReusableView && ((ReusableView) viewBinder).needsNewBinder(item)) {
        viewBinder = createBinder(getActivity());
      }
    }
    viewBinder.bind(item);
    View view = viewBinder.createView();
    // Each returned view carries its binder in its tag, which is how the next recycled call finds
    // it.
    view.setTag(viewBinder);
    return view;
  }

  /**
   * Second half of a spin: turns the icon back from 90 to 0 degrees in 100 ms with deceleration,
   * after its image was swapped while edge-on.
   */
  private final class IconSpinRunnable implements Runnable {
    @Override
    public void run() {
      if (!isAdded()) {
        return;
      }
      int iconSize = loadDimensionSize(R.dimen.icon_loading_size);
      loadingIcon.requestFocus();
      Rotate3dAnimation rotateX = new Rotate3dAnimation(90, 0, iconSize / 2f, iconSize / 2f, 0f, true);
      rotateX.setDuration(100);
      rotateX.setFillAfter(true);
      rotateX.setAnimationListener(new SpinAnimationListener());
      rotateX.setInterpolator(new DecelerateInterpolator());
      loadingIcon.startAnimation(rotateX);
    }
  }

  final class SpinAnimationListener implements Animation.AnimationListener {
    /**
     * Exposes the outer fragment so SendSpinMessageRunnable can reach its handler.
     */
    final BaseGridFragment fragment = BaseGridFragment.this;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      spinCount++;
      // Odd counts swap the image and spin back at once. Even counts wait 150 ms, then restart
      // through the handler. Counts 1, 3, 5, 7 and 9 give image indexes 1, 3, 0, 2 and 4.
      if (spinCount % 2 == 1) {
        setLoadingIcon(loadingIcon, spinCount % 5);
        loadingIcon.post(new IconSpinRunnable());
      } else {
        handler.postDelayed(new SendSpinMessageRunnable(this), 150);
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }
}
