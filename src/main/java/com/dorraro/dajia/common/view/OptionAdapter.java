package com.dorraro.dajia.common.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Options shown by a {@link ShufflingLayout}, one view each, made by an {@link ItemViewProvider}.
 */
public class OptionAdapter {

    private final List<Object> items = new ArrayList<Object>();
    private final ItemViewProvider viewProvider;

    public OptionAdapter(ItemViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * A null list leaves no options.
     */
    public void setItems(List<?> items) {
        // The items are copied, so later changes to the caller's list do not show here.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * Views are not reused: each call makes a new one for the option at position.
     */
    public View getView(ShufflingLayout parent, int position) {
        return viewProvider.getView(position, null, parent, getItem(position));
    }
}
