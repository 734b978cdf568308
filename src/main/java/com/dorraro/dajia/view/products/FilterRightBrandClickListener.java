/*
 * Applies a brand picked in the right list: it stores the brand's id as brandId, shows its name,
 * reloads products and notifies filterListener. It then refreshes the category filter to match
 * that brand.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.bean.SearchResult;

class FilterRightBrandClickListener implements AdapterView.OnItemClickListener {
    final FilterFragment fragment;

    FilterRightBrandClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        FilterOption filter = (FilterOption) parent.getItemAtPosition(position);
        fragment.brandId = filter.getId();
        fragment.brandText.setText(filter.getName());
        fragment.reloadProducts();

        if (fragment.filterListener != null) {
            fragment.filterListener.onFilterChanged();
        }

        // An empty id clears the categories directly; the cast makes the call use the SearchResult
        // form that BrandDetailLoadListener later calls with parsed data. Any other id asks the
        // service for that brand's categories.
        if ("".equals(fragment.brandId)) {
            fragment.setupCategories((SearchResult) null);
        } else {
            DjService.getInstance().getBrandProductCategories(
                    fragment.brandId, new BrandDetailLoadListener(this),
                    new BrandDetailErrorListener(this));
        }

    }
}
