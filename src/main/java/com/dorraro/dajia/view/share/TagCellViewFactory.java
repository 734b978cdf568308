/*
 * ItemViewProvider for the discovery tag list. It takes a holder from the recycled row, or makes a
 * new one through the fragment. It rebinds the row data and stores the holder in the returned
 * view's tag for the next reuse.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewGroup;

import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.ViewBinder;

class TagCellViewFactory implements ItemViewProvider {
    final TagPageResponseListener owner;

    TagCellViewFactory(TagPageResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object itemData) {
        ViewBinder holder;
        // A new row gets a TagCellHolder from the fragment, reached through the response
        // listener's owner.
        if (convertView == null) {
            holder = this.owner.owner.createTagHolder();
        } else {
            // A recycled row carries its holder in its tag, set below on a previous call.
            holder = (ViewBinder) convertView.getTag();
        }
        holder.bind((com.dorraro.dajia.bean.SortableCategory) itemData);
        View view = holder.createView();
        // This tag is what lets the next getView call for a recycled view find its holder.
        view.setTag(holder);
        return view;
    }
}
