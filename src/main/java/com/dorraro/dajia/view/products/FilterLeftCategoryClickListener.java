/*
 * Handles a tap in a list of FilterOption items: it clears the checks in the right brand list,
 * shows the tapped option's name in brandText and, if filterListener is set, tells it that the
 * filter changed. Unlike FilterRightBrandClickListener, it neither changes brandId nor calls
 * reloadProducts.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.FilterOption;

class FilterLeftCategoryClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterLeftCategoryClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.brandRightList.clearChoices();
        FilterOption filter = (FilterOption) parent.getItemAtPosition(position);
        fragment.brandText.setText(filter.getName());

        if (fragment.filterListener != null) {
            fragment.filterListener.onFilterChanged();
        }
    }
}
