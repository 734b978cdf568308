/*
 * ListView form of the load-more base view, which uses the container's first child as its list.
 */
package com.dorraro.dajia.common.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView 版本实现的加载更多视图。
 */
public class ListLoadMoreView extends LoadMoreBaseView {
  private ListView listView;

  public ListLoadMoreView(Context context) {
    super(context);
  }

  public ListLoadMoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void addFooterView(View footerView) {
    listView.addFooterView(footerView);
  }

  @Override
  protected void removeFooterView(View footerView) {
    listView.removeFooterView(footerView);
  }

  @Override
  protected AbsListView retrieveAbsListView() {
    // This is the only place listView is set, so the footer methods need it to have run first. A
    // first child that is not a ListView makes the cast throw.
    listView = (ListView) getChildAt(0);
    return listView;
  }
}
