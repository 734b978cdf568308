package com.dorraro.dajia.view.shop;

import android.view.View;

/**
 * A tap on the dim layer closes whichever popup is open.
 */
class DismissClickListener implements View.OnClickListener {

    final ShopDetailsFragment fragment;

    DismissClickListener(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // preferencePopup may still be null here.
        if (fragment.preferencePopup != null && fragment.preferencePopup.isShowing()) {
            fragment.preferencePopup.dismiss();
        }
        // Runs even when no popup was open.
        fragment.refreshSelectText();
    }
}
