/*
 * Builds rows for a filter list: each row shows the address of the ContactInfo item at its
 * position, inflating list_item_filter_right only when no recycled view is passed in.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ContactInfo;
import com.dorraro.dajia.common.view.ItemViewProvider;

class BrandFilterViewFactory implements ItemViewProvider {
    final BrandCommentDetailActivity activity;

    BrandFilterViewFactory(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int index, View itemView, ViewGroup parent, Object item) {
        if(itemView == null) {
            itemView = activity.inflateLayout(R.layout.list_item_filter_right);
        }
        TextView text = (TextView) itemView.findViewById(R.id.name);
        // Items must be ContactInfo instances; any other type fails this cast.
        text.setText(((ContactInfo) item).getAddress());
        return itemView;
    }
}
