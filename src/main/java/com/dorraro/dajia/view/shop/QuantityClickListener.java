package com.dorraro.dajia.view.shop;

import android.view.View;

import com.dorraro.dajia.R;

/**
 * The minus and plus buttons of the quantity; it never goes below 1. The number view's tag keeps
 * the quantity that buildOrderUrl reads.
 */
class QuantityClickListener implements View.OnClickListener {

    final ShopDetailsFragment fragment;

    QuantityClickListener(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sub:
                // sub at 1 keeps 1, but the text and tag are still rewritten.
                if (fragment.quantity > 1) {
                    fragment.quantity--;
                }
                break;
            case R.id.add:
                fragment.quantity++;
                break;
            default:
                // Other views leave quantity, text and tag unchanged.
                return;
        }
        fragment.number.setText(String.valueOf(fragment.quantity));
        // The tag holds the quantity as an Integer.
        fragment.number.setTag(fragment.quantity);
    }
}
