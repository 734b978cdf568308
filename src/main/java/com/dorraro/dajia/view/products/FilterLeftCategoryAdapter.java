/*
 * Builds rows for the left category list, reusing convertView when one is given and inflating
 * list_item_filter_left otherwise. The row text is the Category's getId() value, the same value
 * FilterRightCategoryClickListener writes to catText.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.common.view.ItemViewProvider;

class FilterLeftCategoryAdapter implements ItemViewProvider {
    final FilterFragment fragment;

    FilterLeftCategoryAdapter(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            Object item) {
        if (convertView == null) {
            convertView = fragment.inflateLayout(R.layout.list_item_filter_left);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        Category category = (Category) item;
        nameView.setText(category.getId());
        return convertView;
    }
}
