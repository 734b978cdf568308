/*
 * Opens search results for a tapped suggestion. It reads the row's string through the adapter and
 * sends it under EXTRA_SHARE_SEARCH_KEY in an implicit intent with the search_share_res action.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShareSearchItemClickListener implements AdapterView.OnItemClickListener {
    
    final ShareSearchActivity activity;
    
    ShareSearchItemClickListener(ShareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selected = (String) parent.getItemAtPosition(position);
        Intent intent = new Intent("com.dorraro.dajia.action.search_share_res");
        intent.putExtra("EXTRA_SHARE_SEARCH_KEY", selected);
        activity.startActivity(intent);
    }

}
