package com.dorraro.dajia.common.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 加载更多的容器基类：包住一个 AbsListView，滚到底部或点击底部视图时向 LoadMoreHandler 请求下一页，
 * 并把加载状态交给 LoadMoreUIHandler 显示。
 */
public abstract class LoadMoreBaseView extends LinearLayout implements LoadMoreContainer {

  /**
   * The caller's own scroll listener; LoadMoreScrollListener forwards every event to it.
   */
  AbsListView.OnScrollListener onScrollListener;
  private LoadMoreUIHandler loadMoreUIHandler;
  private LoadMoreHandler loadMoreHandler;

  private boolean isLoading;
  /**
   * Until the first loadComplete, a load can start only for an empty list with
   * showLoadingForFirstPage set.
   */
  private boolean hasMore = false;
  private boolean autoLoadMore = true;
  private boolean loadError = false;

  private boolean listEmpty = true;
  private boolean showLoadingForFirstPage = false;
  private View footerView;

  private AbsListView absListView;

  public LoadMoreBaseView(Context context) {
    super(context);
  }

  public LoadMoreBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The list must be found before init, which sets its scroll listener; retrieveAbsListView must
    // not return null here.
    absListView = retrieveAbsListView();
    init();
  }

  private void init() {
    if (footerView != null) {
      footerView.setOnClickListener(new LoadMoreClickListener(this));
      addFooterView(footerView);
    }
    // Takes the list's only scroll listener slot; the caller's own listener goes through
    // setOnScrollListener of this view.
    absListView.setOnScrollListener(new LoadMoreScrollListener(this));
  }

  private void tryToPerformLoadMore() {
    if (isLoading) {
      return;
    }
    // The first page shows no loading footer unless asked for.
    if (!hasMore && !(listEmpty && showLoadingForFirstPage)) {
      return;
    }
    // Set before the handler is called, so another bottom event or click returns early until
    // loadComplete clears it.
    isLoading = true;
    if (loadMoreUIHandler != null) {
      loadMoreUIHandler.onLoading(this);
    }
    if (loadMoreHandler != null) {
      loadMoreHandler.onLoadMore(this);
    }
  }

  /**
   * Called by LoadMoreScrollListener when the list stops at its end.
   */
  void onReachBottom() {
    // After an error, loading waits for a click on the footer.
    if (loadError) {
      return;
    }
    if (autoLoadMore) {
      tryToPerformLoadMore();
    } else if (hasMore && loadMoreUIHandler != null) {
      loadMoreUIHandler.onClickToLoad(this);
    }
  }

  /**
   * Called by LoadMoreClickListener when the footer is clicked.
   */
  void onClickLoadMore() {
    // A click retries even after an error and even with autoLoadMore off.
    loadError = false;
    tryToPerformLoadMore();
  }

  @Override
  public void setShowLoadingForFirstPage(boolean show) {
    showLoadingForFirstPage = show;
  }

  @Override
  public void setAutoLoadMore(boolean enable) {
    autoLoadMore = enable;
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    this.onScrollListener = onScrollListener;
  }

  @Override
  public void setLoadMoreView(View view) {
    // The footer can only be set once the list is known; before that it is added in init.
    if (absListView == null) {
      footerView = view;
      return;
    }
    // A different earlier footer is removed first, so only one stays.
    if (footerView != null && footerView != view) {
      removeFooterView(footerView);
    }
    footerView = view;
    footerView.setOnClickListener(new LoadMoreClickListener(this));
    addFooterView(footerView);
  }

  @Override
  public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
    loadMoreUIHandler = handler;
  }

  @Override
  public void setLoadMoreHandler(LoadMoreHandler handler) {
    loadMoreHandler = handler;
  }

  /**
   * isSuccess false marks an error: loading then waits for a click on the footer.
   */
  @Override
  public void loadComplete(boolean isSuccess, boolean isNoMoreData) {
    isLoading = false;
    loadError = !isSuccess;
    hasMore = !isNoMoreData;
    // Read after the new page arrives; a missing list counts as empty, as does a first page with
    // no rows.
    listEmpty = absListView == null || absListView.getCount() == 0;
    if (loadMoreUIHandler != null) {
      if (loadError) {
        loadMoreUIHandler.onClickToLoad(this);
      } else {
        loadMoreUIHandler.onLoaded(this, listEmpty, hasMore);
      }
    }
  }

  protected abstract void addFooterView(View view);

  protected abstract void removeFooterView(View view);

  protected abstract AbsListView retrieveAbsListView();
}
