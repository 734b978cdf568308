/*
 * Base for expandable-list screens that builds the same custom action bar as the other base
 * activity, with a title and a back icon that finishes the activity. Subclasses can add a view on
 * the right of the bar through createHeaderView, block group taps with setGroupClickEnabled, and
 * open every group with expandAllGroups once an adapter is set.
 */
package com.dorraro.dajia.common.view;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ExpandableListActivity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;

public class BaseExpandableListActivity extends ExpandableListActivity {

    private TextView titleView;
    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            FrameLayout actionBarView = (FrameLayout) inflateLayout(R.layout.action_bar_layout);
            titleView = (TextView) actionBarView.findViewById(R.id.title);
            backView = actionBarView.findViewById(R.id.back);
            // The back icon finishes directly; this class has no onBackPressed override.
            backView.setOnClickListener(new ExpandableFinishClickListener(this));
            // Called during super.onCreate, before a subclass's own onCreate body; a non-null view
            // is placed right and vertically centred.
            View headerView = createHeaderView();
            if (headerView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                actionBarView.addView(headerView, params);
            }
            actionBar.setCustomView(actionBarView);
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {

        // No super call, so only the custom title text changes; harmless when no action bar was
        // found.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (titleView != null) {
            // Pads the title left by bar height per menu item, e.g. 3 items with a 48 px bar give
            // 144 px.
            int i = getResources().getDimensionPixelSize(R.dimen.action_bar_height) * menu.size();
            titleView.setPadding(i, 0, 0, 0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public Drawable loadDrawableCopy(int id) {
        return getResources().getDrawable(id);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public void applyStatusBarColor(int color) {
        // No effect below API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /**
     * With clickEnabled false the listener consumes group clicks, so groups then neither expand
     * nor collapse on tap.
     */
    public void setGroupClickEnabled(boolean clickEnabled) {
        getExpandableListView().setOnGroupClickListener(
                new GroupClickListener(this, clickEnabled));
    }

    public void expandAllGroups() {

        // Does nothing until an adapter is set; groups are expanded in index order without
        // animation.
        if (getExpandableListAdapter() != null) {
            ExpandableListView expandableList = getExpandableListView();
            for (int i = 0, count = getExpandableListAdapter().getGroupCount(); i < count; i++) {
                expandableList.expandGroup(i, false);
            }
        }
    }

    public View createHeaderView() {
        return null;
    }

}
