/*
 * A RecyclerView.Adapter that forwards holder creation, binding and the item count to a
 * HolderAdapter, so that logic can live in a class that does not extend Adapter.
 */
package com.dorraro.dajia.view.shop;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class DelegateRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public static final String TAG = "RecyclerViewAdapter";
    /**
     * Receives all three adapter callbacks; set once in the constructor.
     */
    private HolderAdapter<T> delegate;

    public DelegateRecyclerAdapter(HolderAdapter<T> holderAdapter) {
        this.delegate = holderAdapter;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        delegate.bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }
}
