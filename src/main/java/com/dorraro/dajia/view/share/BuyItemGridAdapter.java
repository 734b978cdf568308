/*
 * Adapter over the string array product_top_cat, read once through the owning fragment; each cell
 * inflates buy_item_footer_item and shows one string in its name view.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorraro.dajia.R;

/**
 * Cells of the grid in the buy list's footer: one per top product category, two to a row.
 */
class BuyItemGridAdapter extends BaseAdapter {

    final BuyItemListFragment owner;
    private final String[] categories;

    BuyItemGridAdapter(BuyItemListFragment owner) {
        this.owner = owner;
        // Loaded once here, so getCount and getItem stay fixed for the adapter's whole life.
        this.categories = owner.loadStringArray(R.array.product_top_cat);
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only its text is set again.
        if (convertView == null) {
            convertView = owner.inflateLayout(R.layout.buy_item_footer_item);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(categories[position]);
        return convertView;
    }
}
