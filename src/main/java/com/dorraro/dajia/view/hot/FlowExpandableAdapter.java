/*
 * Builds the rows of DecorateFlowFragment2's expandable stage list from fragment.stages, one group
 * per FlowCategory with its subs as children. Rows read the fragment's showingFlow, selectedGroup
 * and selectedChild each time they are drawn, so the separators around the chosen child follow the
 * selection after a redraw; while showingFlow is true all separators are shown.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser.FlowCategory;
import com.dorraro.dajia.common.view.CategoryExpandableAdapter;

class FlowExpandableAdapter extends CategoryExpandableAdapter {
    final DecorateFlowFragment2 fragment;

    FlowExpandableAdapter(final DecorateFlowFragment2 fragment) {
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
        // No stages means no groups, so the list requests no rows and the null item getters never
        // reach the view methods.
        return fragment.stages == null ? 0 : fragment.stages.size();
    }

    public FlowCategory getGroupItem(final int groupPosition) {
        return fragment.stages == null ? null : fragment.stages.get(groupPosition);
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return fragment.stages == null ? 0 : fragment.stages.get(groupPosition).subs.size();
    }

    public FlowCategory getChildItem(final int groupPosition, final int childPosition) {
        return fragment.stages == null ? null : fragment.stages.get(groupPosition).subs.get(childPosition);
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

        // Index text is one-based: group 0 shows "1".
        index.setText("" + (groupPosition + 1));
        name.setText(getGroupItem(groupPosition).name);

        // When showingFlow is false, the fragment header's right divider is deactivated each time
        // a group row is drawn.
        if (!fragment.showingFlow) {
            fragment.headerView.findViewById(R.id.right_divider).setActivated(false);
        }
        // Example with groups of 2 and 4 children: selecting group 0 child 1, its last, hides
        // group 1's top line; selecting group 1 child 0 hides group 1's bottom line instead; any
        // other child leaves both lines on.
        if (fragment.showingFlow) {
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

        // The chosen child and the child above it hide their dividers, so no line touches the
        // chosen row; with selectedChild 0 only child 0 hides its divider, since no child sits
        // above it. Last children show none while a child is selected.
        if (fragment.showingFlow) {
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
