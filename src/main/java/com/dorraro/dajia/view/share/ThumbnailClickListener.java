/*
 * Makes a tapped thumbnail the selected product image. It hides the cover on the picContainer
 * child at the old selectedIndex, shows its own cover, stores its URL on the product and records
 * its index. selectedIndex must name an existing child that has a cover view.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;

class ThumbnailClickListener implements View.OnClickListener {
    final TextView coverView;
    final String imageUrl;
    final int index;
    final ShopInfoUpdater outer;

    ThumbnailClickListener(ShopInfoUpdater outer, TextView coverView, String imageUrl, int index) {
        this.outer = outer;
        this.coverView = coverView;
        this.imageUrl = imageUrl;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        outer.activity.picContainer.getChildAt(outer.activity.selectedIndex).findViewById(R.id.cover).setVisibility(View.GONE);

        coverView.setVisibility(View.VISIBLE);
        outer.activity.shopProduct.setImage(imageUrl);
        outer.activity.selectedIndex = index;
    }
}
