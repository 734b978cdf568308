/*
 * Applies a category picked in the right list: catId takes the category's url and catText takes
 * its getId() value, products reload and filterListener is told of the change. A brand index
 * request for the new catId follows, and its response refills the brand list through
 * CategoryProductsLoadListener.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.bean.Category;

class FilterRightCategoryClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterRightCategoryClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Category category = (Category) parent.getItemAtPosition(position);
        fragment.catId = category.getUrl();
        fragment.catText.setText(category.getId());
        fragment.reloadProducts();

        if (fragment.filterListener != null) {
            fragment.filterListener.onFilterChanged();
        }
        DjService.getInstance().getBrandIndex(fragment.catId, new CategoryProductsLoadListener(this), new CategoryProductsErrorListener(this));
    }
}
