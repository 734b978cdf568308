/*
 * Adapts a list of items to a ViewPager that appears to loop. With two or more items it reports
 * ten times the data size, and getRealPosition maps every pager position back onto the list by
 * modulo. Subclasses build each page in createItemView. The adapter adds that view to the
 * container, uses the view itself as the page key, and removes it again in destroyItem. Each
 * mutator sets count to the list size and then calls notifyDataSetChanged.
 */
package com.dorraro.dajia.common.view.pager;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {
    private List<T> items = new ArrayList<>();
    private int count;

    // More than one item: report a multiple of the data size so the pager can loop
    @Override
    public int getCount() {
        int count = this.count;
        if (count == 0) {
            count = 0;
        } else if (count == 1) {
            count = 1;
        } else {
            // For example, 3 items report 30 positions, and position 29 maps back to item 2.
            count = this.count * 10;
        }
        return count;
    }

    public void setItems(List<T> list) {
        items.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not show up here.
        items.addAll(list);
        count = items.size();
        notifyDataSetChanged();
    }

    public void insertItems(int index, List<T> list) {
        items.addAll(index, list);
        count = items.size();
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        count = items.size();
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        count = items.size();
        notifyDataSetChanged();
    }

    public T getItem(int paramInt) {
        return this.items.get(getRealPosition(paramInt));
    }

    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return (paramView == paramObject);
    }

    public Object instantiateItem(ViewGroup paramViewGroup, int position) {
        T item = this.items.get(getRealPosition(position));
        View localView = createItemView(LayoutInflater.from(paramViewGroup.getContext()), item);
        paramViewGroup.addView(localView);
        return localView;
    }

    public abstract View createItemView(LayoutInflater paramLayoutInflater, T paramT);

    public int getRealPosition(int position) {
        // For example, with 3 items, position 7 gives 7 % 3 = 1.
        return position % this.count;
    }

    public int getDataSize() {
        return count;
    }
}
