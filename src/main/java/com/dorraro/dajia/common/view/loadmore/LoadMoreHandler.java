/*
 * Callback that a load-more container calls when it wants the next page.
 */
package com.dorraro.dajia.common.view.loadmore;

/**
 * 加载更多的处理类
 */
public interface LoadMoreHandler {
  void onLoadMore(LoadMoreContainer loadMoreContainer);
}
