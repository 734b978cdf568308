/*
 * Reduces BaseExpandableListAdapter's two view callbacks to simpler abstract builders that receive
 * neither the expanded flag nor the parent. It also fixes each group and child id to its position.
 */
package com.dorraro.dajia.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Expandable adapter for {@link HeaderListView}: subclasses build group and child rows from the
 * positions and the view to reuse; ids are the positions.
 */
public abstract class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Subclasses never see isExpanded or the parent, so a group row cannot be drawn differently
     * when it is open.
     */
    public abstract View getGroupView(int groupPosition, View convertView);

    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupView(groupPosition, convertView);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return getChildView(groupPosition, childPosition, isLastChild, convertView);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so children in different groups share ids. Because
        // hasStableIds returns false, these ids are not promised to follow an item across data
        // changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
