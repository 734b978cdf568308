/*
 * Builds carousel pages on demand from one url list that the factory keeps for its lifetime.
 * getCount gives the number of distinct images. createView makes a fresh, cropped, full-size
 * network image for one index, and a tap on it starts the picture viewer.
 */
package com.dorraro.dajia.view.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the carousel pages: one picture for each image url; tapping a picture opens the big
 * picture viewer at that image.
 */
class ImageItemFactory {

    final ShopDetailsFragment fragment;
    /**
     * The same list backs getCount, page loading and the viewer extras, so it must not change
     * while pages exist.
     */
    final List<String> imageUrls;

    ImageItemFactory(ShopDetailsFragment fragment, List<String> imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }

    int getCount() {
        return imageUrls.size();
    }

    /**
     * index must lie from 0 to getCount() - 1, because imageUrls.get throws outside that range.
     * InfinitePagerAdapter reduces its position modulo the count before calling.
     */
    View createView(ViewGroup parent, final int index) {
        NetworkImageView imageView = new NetworkImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageUrl(imageUrls.get(index), DjService.getImageLoader());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
                // The viewer gets a copy of the whole list plus the tapped index, so it opens at
                // this image and can page through all the others.
                intent.putExtra("EXTRA_IMAGES", new ArrayList<String>(imageUrls));
                intent.putExtra("EXTRA_CURRENT_IMAGES", index);
                fragment.startActivity(intent);
            }
        });
        return imageView;
    }
}
