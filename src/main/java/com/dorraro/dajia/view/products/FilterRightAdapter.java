/*
 * Supplies list rows for a BrandCommentDetailActivity list, inflating the filter row layout
 * through the activity and putting a ContactInfo address into the row's name text.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ContactInfo;
import com.dorraro.dajia.common.view.ItemViewProvider;

/**
 * Row provider that shows each ContactInfo's address as the row name.
 */
class FilterRightAdapter implements ItemViewProvider {
    final BrandCommentDetailActivity activity;

    FilterRightAdapter(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object object) {
        // A recycled row is reused as is, because every row shares this one layout.
        if(convertView == null){
            convertView = activity.inflateLayout(R.layout.list_item_filter_right);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        // The item must be a ContactInfo; any other type fails the cast.
        nameView.setText(((ContactInfo)object).getAddress());
        return convertView;
    }
}
