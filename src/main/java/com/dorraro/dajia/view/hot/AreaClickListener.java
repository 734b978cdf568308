/*
 * Click handler for the merchant fragment's area view that shows the wait_more_area string in a
 * long, centered toast.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class AreaClickListener implements View.OnClickListener {

    final MerchantFragment fragment;

    AreaClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null while the fragment is detached, so this click assumes an
        // attached fragment.
        ToastUtil.getInstance().showCenteredLong(
                fragment.getActivity().getString(R.string.wait_more_area));
    }
}
