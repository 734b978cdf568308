/*
 * Reacts to a tap on a brand group in the left list by loading its children into the right-hand
 * brand adapter. It then re-checks the child whose id equals the fragment's brandId, the value
 * FilterRightBrandClickListener stores.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.FilterOption;

class FilterLeftBrandClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterLeftBrandClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        FilterOption filter = (FilterOption) parent.getItemAtPosition(position);

        fragment.brandAdapter.setItems(filter.getChildren());

        // Clearing choices drops check marks left from the previous group, because row indexes are
        // reused across groups.
        fragment.brandRightList.clearChoices();
        // re-check the previously selected child brand
        int count = filter.getChildren().size();
        for (int i = 0; i < count; i++) {
            if (fragment.brandId != null
                    && fragment.brandId.equals(((FilterOption) filter.getChildren()
                            .get(i)).getId())) {
                fragment.brandRightList.setItemChecked(i, true);
            }
        }
    }
}
