/*
 * Supplies DecorateFlowFragment's expandable stage list: groups are the FlowCategory entries of
 * fragment.decorateGroups and children are each group's subs. All getters read the fragment's
 * fields live, so changes to the data or to the selection show only when rows are redrawn. The
 * view methods hide separator lines next to the chosen child and keep every line visible while the
 * recommend header is selected.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser.FlowCategory;
import com.dorraro.dajia.common.view.CategoryExpandableAdapter;

class DecorateFlowAdapter extends CategoryExpandableAdapter {
    final DecorateFlowFragment fragment;

    DecorateFlowAdapter(final DecorateFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        // A null decorateGroups gives zero groups, so the list asks for no rows and the null
        // results of getGroupItem and getChildItem never reach the view methods.
        return fragment.decorateGroups == null ? 0 : fragment.decorateGroups.size();
    }

    public FlowCategory getGroupItem(final int groupPosition) {
        return fragment.decorateGroups == null ? null : fragment.decorateGroups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return fragment.decorateGroups == null ? 0 : fragment.decorateGroups.get(groupPosition).subs.size();
    }

    public FlowCategory getChildItem(final int groupPosition, final int childPosition) {
        return fragment.decorateGroups == null ? null : fragment.decorateGroups.get(groupPosition).subs
                .get(childPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, View view) {
        if (view == null) {
            view = fragment.inflateLayout(R.layout.decorate_flow_group);
        }
        final TextView index = (TextView) view.findViewById(R.id.index);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final View topLine = view.findViewById(R.id.top_line);
        final View bottomLine = view.findViewById(R.id.bottom_line);

        // Groups are numbered from 1: position 2 shows "3".
        index.setText("" + (groupPosition + 1));
        name.setText(getGroupItem(groupPosition).name);

        // While a stage child is selected, the header's right divider, which the fragment
        // activates when it builds its views, is switched off each time a group row is drawn.
        if (!fragment.recommendSelected) {
            fragment.headerView.findViewById(R.id.right_divider).setActivated(false);
        }
        // With child counts [3, 2] and child 2 of group 0 selected, group 0 keeps both lines while
        // group 1 hides its top line, because the chosen row sits just above it; choosing child 0
        // of a group hides that group's bottom line instead.
        if (fragment.recommendSelected) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (fragment.selectedGroup == groupPosition && fragment.selectedChild == 0) {
            bottomLine.setVisibility(View.GONE);
            topLine.setVisibility(View.VISIBLE);
        } else if (fragment.selectedGroup == groupPosition - 1 && fragment.selectedChild == getChildrenCount(groupPosition - 1) - 1) {
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view) {
        if (view == null) {
            view = fragment.inflateLayout(R.layout.decorate_flow_child);
        }

        final ImageView icon = (ImageView) view.findViewById(R.id.icon);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final View divider = view.findViewById(R.id.horizontal_divider);

        final FlowCategory item = getChildItem(groupPosition, childPosition);
        icon.setImageResource(item.iconRes);
        name.setText(item.name);

        // The chosen child and the child just above it hide their dividers, so no line touches the
        // chosen row; e.g. with selectedChild 2 in this group, children 1 and 2 hide theirs and
        // child 0 keeps its own. A last child shows none unless the recommend header is selected.
        if (fragment.recommendSelected) {
            divider.setVisibility(View.VISIBLE);
        } else if (isLastChild) {
            divider.setVisibility(View.GONE);
        } else if (fragment.selectedGroup == groupPosition) {
            if (fragment.selectedChild != childPosition && fragment.selectedChild != childPosition + 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
