package com.dorraro.dajia.view.shop;

import android.view.View;
import android.view.ViewGroup;

import com.dorraro.dajia.common.view.ItemViewProvider;

/**
 * Makes one selectable label for each option of a spec row; a selected option is drawn selected.
 */
class ItemViewFactory implements ItemViewProvider {

    final ShopDetailsFragment fragment;

    ItemViewFactory(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * convertView is not reused, so every call builds a new label; item must be a CartCategory or
     * the cast throws.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        SelectableLabel label = new SelectableLabel(parent.getContext());
        label.bind((CartCategory) item);
        return label.getView();
    }
}
