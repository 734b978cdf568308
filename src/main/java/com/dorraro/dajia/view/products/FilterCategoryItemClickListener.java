/*
 * Reacts to a tap on a top-level category by showing its child categories in the right-hand list.
 * It then restores the check mark on the child whose url equals the fragment's catId, the value
 * FilterRightCategoryClickListener stores.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.Category;

class FilterCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterCategoryItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Category c = (Category) parent.getItemAtPosition(position);

        // Old choices are cleared first so that no check mark from the previous parent's children
        // stays at the same row index.
        fragment.catRightList.clearChoices();
        fragment.catAdapter.setItems(c.getChildren());
        // re-check the previously selected child category
        int count = c.getChildren().size();
        for (int i = 0; i < count; i++) {
            if (fragment.catId != null
                    && fragment.catId.equals(((Category) c.getChildren()
                            .get(i)).getUrl())) {
                fragment.catRightList.setItemChecked(i, true);
            }
        }
    }

}
