package com.dorraro.dajia.view.shop;

import android.view.ViewTreeObserver;

/**
 * Sets the web view height to the scroll view height once it is measured.
 */
class ImageHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShopDetailsFragment owner;

    ImageHeightSyncListener(ShopDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Waits for a non-zero measure; early layout passes report 0.
        if(owner.needsHeightSync && owner.scrollView.getMeasuredHeight() != 0) {
            (owner.webView.getLayoutParams()).height = owner.scrollView.getMeasuredHeight();
            owner.webView.postInvalidate();
            // Cleared so later layouts do not resize the web view again.
            owner.needsHeightSync = false;
        }
    }
}
