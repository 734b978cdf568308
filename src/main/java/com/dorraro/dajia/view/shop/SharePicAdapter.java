package com.dorraro.dajia.view.shop;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.SortableCategory;

import java.util.List;

/**
 * One picture-wall tile for each share label of the list.
 */
class SharePicAdapter implements HolderAdapter<ShareItemHolder> {

    final ShopDetailsFragment fragment;
    private final List<SortableCategory> labels;

    SharePicAdapter(ShopDetailsFragment fragment, List<SortableCategory> labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public ShareItemHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the tile has layout params for ShareItemHolder to size.
        return new ShareItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_share_pic_wall, parent, false), parent.getContext());
    }

    @Override
    public void bindViewHolder(ShareItemHolder holder, int position) {
        // labels is not null here, because getItemCount reports 0 for a null list and then no
        // position is bound.
        holder.bindShareLabel(labels.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return labels == null ? 0 : labels.size();
    }
}
