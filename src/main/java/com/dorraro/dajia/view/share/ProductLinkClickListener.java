/*
 * Opens a product's link when its image in the product strip is tapped; ShareDetailLoadListener
 * creates one of these per product.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.bean.ShopInfo;

class ProductLinkClickListener implements View.OnClickListener {

    final ShareDetailLoadListener parent;
    final ShopInfo product;

    ProductLinkClickListener(ShareDetailLoadListener parent, ShopInfo product) {
        this.parent = parent;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The value from getEmail() is used as the URI for ACTION_VIEW; an empty or null value
        // makes the tap do nothing.
        if (!TextUtils.isEmpty(product.getEmail())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getEmail()));
            parent.fragment.getActivity().startActivity(intent);
        }
    }
}
