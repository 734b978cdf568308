/*
 * Feeds the product's image URLs, read from the fragment's current detail, to the header
 * ViewPager. It creates one NetworkImageView per page on demand and removes it when the pager
 * discards that page. The view itself is the page key, which is why isViewFromObject compares by
 * identity.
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

class PicPagerAdapter2 extends PagerAdapter {
    final PropertiesResponseListener owner;

    PicPagerAdapter2(PropertiesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return owner.fragment.detail.getProduct().getImages().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView imageView = new NetworkImageView(owner.fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The requested size is half the screen width and half the pager height dimension. With a
        // 1080 px screen and a 600 px dimension, the URL gets "?imageView2/0/w/540/h/300"
        // appended. Integer division drops the half pixel from odd values.
        int maxW=  (ScreenUtils.getScreenWidth()/2);
        int maxH=  (owner.fragment.getResources().getDimensionPixelOffset(R.dimen.product_detail_pic_height)/2);
        imageView.setImageUrl(owner.fragment.detail.getProduct().getImages().get(position) + String.format("?imageView2/0/w/%d/h/%d",maxW,maxH ), DjService.getImageLoader());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
