/*
 * Expandable list whose groups are expanded as soon as a CategoryExpandableAdapter is set; that
 * adapter also gets a HeaderAdapterObserver. Its own HeaderGroupClickListener stays installed as
 * the real group-click listener. setOnGroupClickListener only records the caller's listener in a
 * package-visible field.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

public class HeaderListView extends ExpandableListView {
    OnGroupClickListener groupClickListener;

    public HeaderListView(Context context) {
        super(context);
        installGroupClickListener();
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installGroupClickListener();
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installGroupClickListener();
    }

    private void installGroupClickListener() {
        // Uses super so the call reaches ExpandableListView rather than the override below, which
        // would only store the listener.
        super.setOnGroupClickListener(new HeaderGroupClickListener(this));
    }

    // Stores the listener instead of installing it; the internal listener installed above stays in place.
    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.groupClickListener = onGroupClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Both inherited overloads throw, so only the CategoryExpandableAdapter overload installs
        // an adapter. Passing one through a variable typed as ListAdapter or ExpandableListAdapter
        // still picks a throwing overload.
        throw new RuntimeException("For HeaderListView, use setAdapter(HeaderListAdapter) instead of setAdapter(ListAdapter)");
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        throw new RuntimeException("For HeaderListView, use setAdapter(HeaderListAdapter) instead of setAdapter(ExpandableListAdapter)");
    }

    public void setAdapter(CategoryExpandableAdapter adapter) {
        super.setAdapter(adapter);
        // Expands the groups before the observer is registered, so the initial groups open without
        // waiting for a change notification.
        expandAllGroups();
        adapter.registerDataSetObserver(new HeaderAdapterObserver(this));
    }

    final void expandAllGroups() {
        if (getExpandableListAdapter() != null) {
            int count = getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < count; i++) {
                // false expands the group without animation. A null adapter skips the loop, and
                // zero groups expand nothing.
                expandGroup(i, false);
            }
        }
    }
}
