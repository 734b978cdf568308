/*
 * Handler callback that advances the owning fragment's image pager one page with animation and
 * posts the next message 3000 ms later. Each message schedules its successor for as long as the
 * product has more than one image.
 */
package com.dorraro.dajia.view.shop;

import android.os.Handler;
import android.os.Message;

/**
 * Advances the image carousel and schedules the next step.
 */
class AutoScrollCallback implements Handler.Callback {

    final ShopDetailsFragment owner;

    AutoScrollCallback(ShopDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(owner.product != null && owner.product.getShopImages() != null && owner.product.getShopImages().size() > 1) {
            owner.viewPager.setCurrentItem(owner.viewPager.getCurrentItem() + 1, true);
            owner.autoScrollHandler.sendEmptyMessageDelayed(1, 3000L);
        }
        return true;
    }
}
