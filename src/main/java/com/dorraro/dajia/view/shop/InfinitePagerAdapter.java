package com.dorraro.dajia.view.shop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over a very large virtual range that repeats the images, so the carousel can page either
 * way without end; page p shows image p % count.
 */
class InfinitePagerAdapter extends PagerAdapter {

    private final ImageItemFactory factory;

    InfinitePagerAdapter(ImageItemFactory factory) {
        this.factory = factory;
    }

    @Override
    public int getCount() {
        // No images means no pages, which also keeps instantiateItem from taking a modulo by zero.
        return factory.getCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each position gets a new view, e.g. position 12 with 5 images shows image 2.
        View view = factory.createView(container, position % factory.getCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
