/*
 * Item click listener that ignores every tap. It keeps the FavoriteResponseListener that created
 * it but never reads it.
 */
package com.dorraro.dajia.view.me;

import android.view.View;
import android.widget.AdapterView;

/**
 * no-op
 * 
 */
class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    
    final FavoriteResponseListener parent;

    NoOpItemClickListener(final FavoriteResponseListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Do Nothing
    }
}
