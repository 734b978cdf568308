package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for handmark's PullToRefreshListView (Android-PullToRefresh, not served here): a
 * ListView that refreshes when pulled down from its top. The layout's attributes go to the inner
 * ListView too; it takes android.R.id.list as its id. Like the library's list, it holds one header
 * row of its own, the place of the pull indicator (empty here, not selectable), before any header
 * that its user adds, so item positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
