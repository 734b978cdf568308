/*
 * Updates the fragment's position label each time the carousel settles on a page, mapping the
 * virtual page back to a real image.
 */
package com.dorraro.dajia.view.shop;

import android.support.v4.view.ViewPager;

import com.dorraro.dajia.R;

import java.util.List;

/**
 * Shows which image of the carousel is on screen, e.g. "2/5".
 */
class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ShopDetailsFragment fragment;
    final List<String> imageUrls;

    ImagePageChangeListener(ShopDetailsFragment fragment, List<String> imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onPageSelected(int position) {
        // Skipped when the fragment is detached, where getString would throw.
        if (fragment.isAdded()) {
            // Position 7 with 5 images gives 7 % 5 + 1 = 3, shown as "3/5".
            fragment.imageSizeText.setText(fragment.getString(R.string.imageview_position,
                    position % imageUrls.size() + 1, imageUrls.size()));
        }
    }
}
