/*
 * Supplies one network image page per image URL of the parsed product; both the count and the URLs
 * are read from productProperties, so the adapter must only be set once that response is stored.
 */
package com.dorraro.dajia.view.products;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;

class PicPagerAdapter extends PagerAdapter {
    final ProductPropertiesListener holder;

    PicPagerAdapter(ProductPropertiesListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, because instantiateItem returns the image view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return holder.activity.productProperties.getProduct().getImages().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView imageView = new NetworkImageView(holder.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Asks for an image scaled to half the screen width and half the picture area height, e.g.
        // a 1080-pixel-wide screen gives w=540, sent as a query appended to the image URL.
        int w = ScreenUtils.getScreenWidth() / 2;
        int h = (holder.activity.getResources().getDimensionPixelOffset(R.dimen.product_detail_pic_height)) / 2;
        imageView.setImageUrl(holder.activity.productProperties.getProduct().getImages().get(position) + String.format("?imageView2/0/w/%d/h/%d", w, h), DjService.getImageLoader());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem so pages the pager drops leave the container.
        container.removeView((View) object);
    }
}
