/*
 * Builds rows for the left brand list: it inflates list_item_filter_left only when no recycled
 * view is passed, then sets the name text to the FilterOption's name. The item must be a
 * FilterOption, or the cast throws ClassCastException.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.common.view.ItemViewProvider;

class FilterLeftBrandAdapter implements ItemViewProvider {
    final FilterFragment fragment;

    FilterLeftBrandAdapter(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            Object item) {
        if (convertView == null) {
            convertView = fragment.inflateLayout(R.layout.list_item_filter_left);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        FilterOption filter = (FilterOption) item;
        nameView.setText(filter.getName());

        return convertView;
    }
}
