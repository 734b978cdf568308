/*
 * Footer view for load-more lists that shows a text and an icon for each paging state it is told
 * about. All three constructors end in initView, which inflates the footer layout into this view.
 */
package com.dorraro.dajia.common.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;

/**
 * 加载更多的底部视图
 */
public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {
  private TextView footerText;
  private View footerIcon;

  public LoadMoreFooterView(Context context) {
    this(context, null);
  }

  public LoadMoreFooterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    // Inflates the layout directly into this RelativeLayout, so the text and icon lookups below
    // search this view's own children.
    LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer, this);
    footerText = (TextView) findViewById(R.id.load_more_footer_text_view);
    footerIcon = findViewById(R.id.loading_icon);
  }

  @Override
  public void onLoading(LoadMoreContainer container) {
    setVisibility(View.VISIBLE);
    // The icon's visibility is not changed here, so after onLoaded or onClickToLoad it stays
    // hidden while loading.
    footerText.setText(R.string.load_more_loading);
  }

  @Override
  public void onLoaded(LoadMoreContainer container, boolean isEmpty, boolean hasMore) {
    // hasMore hides the footer, keeping its space. Otherwise the text depends on isEmpty. The icon
    // is always hidden afterwards.
    if (!hasMore) {
      setVisibility(View.VISIBLE);
      if (isEmpty) {
        footerText.setText(R.string.load_more_loaded_empty);
      } else {
        footerText.setText(R.string.load_more_loaded_no_more);
      }
    } else {
      setVisibility(View.INVISIBLE);
    }
    footerIcon.setVisibility(View.GONE);
  }

  @Override
  public void onClickToLoad(LoadMoreContainer container) {
    // Shows the footer with the tap-to-load text and hides the spinner icon.
    setVisibility(View.VISIBLE);
    footerText.setText(R.string.load_more_click_to_load_more);
    footerIcon.setVisibility(View.GONE);
  }
}
