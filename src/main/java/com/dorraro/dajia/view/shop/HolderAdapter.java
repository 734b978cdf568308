package com.dorraro.dajia.view.shop;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Creates and binds the holders of a list; DelegateRecyclerAdapter forwards a RecyclerView's calls
 * to it.
 */
public interface HolderAdapter<T extends RecyclerView.ViewHolder> {

    T createViewHolder(ViewGroup parent, int viewType);

    /**
     * position runs from 0 to getItemCount() - 1.
     */
    void bindViewHolder(T holder, int position);

    int getItemCount();
}
