/*
 * Close-view listener that calls the fragment's refreshSelectText, which dismisses the popups and
 * rewrites the selection summary.
 */
package com.dorraro.dajia.view.shop;

import android.view.View;

class DetailsCloseListener implements View.OnClickListener {

    final ShopDetailsFragment owner;

    DetailsCloseListener(ShopDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.refreshSelectText();
    }
}
