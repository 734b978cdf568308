/*
 * Builds rows for the right-hand brand list from FilterOption items, showing each option's name. A
 * null convertView makes the fragment inflate list_item_filter_right; a recycled row is reused and
 * only its name text is rewritten.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.common.view.ItemViewProvider;

class FilterRightBrandAdapter implements ItemViewProvider {

    final FilterFragment fragment;

    FilterRightBrandAdapter(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            Object item) {
        if (convertView == null) {
            convertView = fragment.inflateLayout(R.layout.list_item_filter_right);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        FilterOption filter = (FilterOption) item;
        nameView.setText(filter.getName());
        return convertView;
    }
}
