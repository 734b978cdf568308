package com.dorraro.dajia.common.view.loadmore;

/**
 * Callbacks the footer uses to show loading, loaded, and click-to-load states.
 */
public interface LoadMoreUIHandler {
  final static int DEFAULT_MODE = 1;
  final static int DEFAULT_STATE = 1;

  /**
   * 开始加载数据时回调当前的方法, 更新UI
   */
  public void onLoading(LoadMoreContainer container);

  /**
   * 数据加载完成时回调当前方法
   *
   * @param isEmpty  数据是否为空
   * @param hasMore 是否还有下一页 (还有更多数据)
   */
  public void onLoaded(LoadMoreContainer container, boolean isEmpty, boolean hasMore);

  /**
   * 显示点击加载的状态
   */
  public void onClickToLoad(LoadMoreContainer container);
}
