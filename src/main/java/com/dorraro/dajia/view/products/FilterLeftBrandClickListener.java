package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.FilterOption;

/**
 * A click on a top-level brand fills the right column with its child brands.
 */
class FilterLeftBrandClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterLeftBrandClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        FilterOption filter = (FilterOption) parent.getItemAtPosition(position);

        fragment.rightBrandAdapter.setItems(filter.getChildren());

        // Checks are cleared first so that only the matching child is checked afterward.
        fragment.brandListView.clearChoices();
        // re-check the previously selected child brand
        int count = filter.getChildren().size();
        for (int i = 0; i < count; i++) {
            if (fragment.selectedBrandId != null
                    && fragment.selectedBrandId.equals(((FilterOption) filter.getChildren()
                            .get(i)).getId())) {
                fragment.brandListView.setItemChecked(i, true);
            }
        }
    }
}
