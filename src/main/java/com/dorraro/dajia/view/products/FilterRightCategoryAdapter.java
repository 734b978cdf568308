/*
 * Builds rows for the right-hand category list. Each row shows the Category's getId() value, the
 * same text FilterRightCategoryClickListener copies to catText on a tap; a row is inflated from
 * list_item_filter_right only when no recycled view is supplied.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.common.view.ItemViewProvider;

class FilterRightCategoryAdapter implements ItemViewProvider {

    final FilterFragment fragment;

    FilterRightCategoryAdapter(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
            Object item) {
        if (convertView == null) {
            convertView = fragment.inflateLayout(R.layout.list_item_filter_right);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        Category category = (Category) item;
        nameView.setText(category.getId());
        return convertView;
    }

}
