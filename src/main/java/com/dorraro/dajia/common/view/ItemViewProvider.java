package com.dorraro.dajia.common.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the row view of an {@link ItemAdapter} for one item, reusing convertView where it can.
 */
public interface ItemViewProvider {
    /**
     * convertView may be null; OptionAdapter always passes null.
     */
    View getView(int position, View convertView, ViewGroup parent, Object item);
}
