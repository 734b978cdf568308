/*
 * Contract for a view that hosts a list which loads further pages. It takes a data callback and a
 * UI callback, and reports each finished load.
 */
package com.dorraro.dajia.common.view.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {
  void setLoadMoreHandler(LoadMoreHandler handler);

  /**
   * 设置是否打开自动加载。
   *
   * @param enable 是否打开自动加载。
   */
  void setAutoLoadMore(boolean enable);

  /**
   * 设置在数据首次加载时，内容区域是否出现 loading。
   *
   * @param show 是否显示 Loading
   */
  void setShowLoadingForFirstPage(boolean show);

  void setLoadMoreView(View view);

  void setLoadMoreUIHandler(LoadMoreUIHandler uiHandler);

  /**
   * Takes two results for the finished load: whether it succeeded and whether no more data
   * remains.
   */
  void loadComplete(boolean isSuccess, boolean isNoMoreData);

  void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
}
