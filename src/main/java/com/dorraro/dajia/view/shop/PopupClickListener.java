package com.dorraro.dajia.view.shop;

import android.view.View;

import com.dorraro.dajia.R;

/**
 * A tap on the offers row lists all offers of the product in the popup.
 */
class PopupClickListener implements View.OnClickListener {

    final ShopDetailsFragment fragment;

    PopupClickListener(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getTagNames may be null, which leaves only the title; product must already have loaded.
        fragment.preferencePopup.showServicePopup(fragment.getString(R.string.shop_preference),
                fragment.product.getTagNames());
        fragment.preferencePopup.show(fragment.rootView5);
    }
}
