/*
 * List adapter that keeps an ordered list of items, skips duplicates by equals(), and hands each
 * row to an ItemViewProvider together with the item at that position. The add and insert methods
 * only change the list, so callers must call notifyDataSetChanged() themselves. The setItems and
 * clearAndRefresh methods change the list and notify in one step.
 */
package com.dorraro.dajia.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {
    private ArrayList<Object> items = new ArrayList<Object>();
    private ItemViewProvider viewFactory;

    public ItemAdapter(ItemViewProvider viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * A null list leaves the adapter empty; this constructor copies items without the duplicate
     * check, so repeated entries survive here.
     */
    public ItemAdapter(List<?> items, ItemViewProvider viewFactory) {
        if (items != null) {
            for (Object item : items) {
                this.items.add(item);
            }
        }
        this.viewFactory = viewFactory;
    }

    public void setViewFactory(ItemViewProvider viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setItems(List<?> items) {
        // Clears first, so duplicates are judged only within the new items; it notifies once at
        // the end.
        this.items.clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(Object[] items) {
        this.items.clear();
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No notify here, and a null array throws when the loop starts.
     */
    public void addAll(Object[] items) {
        for (Object object : items) {
            addItem(object);
        }
    }

    public void addAll(List<?> items) {
        for (Object object : items) {
            addItem(object);
        }
    }

    public void insertItem(int index, Object item) {
        // An item that is already present is skipped, even if it sits at a different index.
        if (!items.contains(item)) {
            items.add(index, item);
        }
    }

    public void insertAll(int index, List<?> items) {
        // Walks backwards and inserts each item at the same index, so the order is kept: [A,B,C]
        // at 0 into [X] gives [C,X], then [B,C,X], then [A,B,C,X].
        for (int i = items.size() - 1; i >= 0; i--) {
            insertItem(index, items.get(i));
        }
    }

    public void insertAll(int index, Object[] items) {
        for (int i = items.length - 1; i >= 0; i--) {
            insertItem(index, items[i]);
        }
    }

    public void addItem(Object item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(Object item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void clearAndRefresh() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so outside edits change the rows without any notify.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end it returns null rather than throwing; a negative position still throws.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no view provider it returns null for every row.
        return viewFactory == null ? null : viewFactory.getView(position, convertView, parent, getItem(position));
    }
}
