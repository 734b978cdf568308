package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.FilterOption;

/**
 * A click on a sort row shows its label on the sort button, closes the sort list and asks the
 * host for the result; the host reads the checked row through getSortValue.
 */
class FilterSortItemClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterSortItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of the sort list hold FilterOption items; any other item type fails this cast.
        FilterOption option = (FilterOption) parent.getItemAtPosition(position);
        fragment.sortText.setText(option.getLabel());
        fragment.toggleSortPanel();
        // resultListener may be unset; the label and the panel still change without it.
        if (fragment.resultListener != null) {
            fragment.resultListener.onResultClick();
        }
    }
}
