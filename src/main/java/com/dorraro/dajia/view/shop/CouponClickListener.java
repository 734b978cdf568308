package com.dorraro.dajia.view.shop;

import android.view.View;

import java.util.Collections;

/**
 * A tap on the coupon row shows the coupon of the product in the popup.
 */
class CouponClickListener implements View.OnClickListener {

    final ShopDetailsFragment fragment;

    CouponClickListener(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The only row is getLatitude of the product; product must already have loaded.
        fragment.preferencePopup.showServicePopup("优惠券",
                Collections.singletonList(fragment.product.getLatitude()));
        fragment.preferencePopup.show(fragment.rootView5);
    }
}
