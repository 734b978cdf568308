/*
 * Click handler that passes a tap on the merchant fragment's back button to its host activity's
 * onBackPressed.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MerchantFragment fragment;

    BackClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
