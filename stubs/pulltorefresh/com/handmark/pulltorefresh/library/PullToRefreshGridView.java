package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Stand-in for handmark's PullToRefreshGridView (Android-PullToRefresh, not served here): a
 * GridView that refreshes when pulled down from its top. The layout's attributes (numColumns,
 * spacing …) go to the inner GridView too; it gets an id of its own.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The library gives it a fixed resource id instead.
        gridView.setId(View.generateViewId());
        return gridView;
    }
}
