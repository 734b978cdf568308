/*
 * Recycles grid cells by storing each cell's ViewBinder as its view tag. A new binder comes from
 * the activity when there is no convertView; otherwise the binder in the tag is rebound.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewGroup;

import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.share.ChooseSharePicActivity.PicItem;

class PicItemViewProvider implements ItemViewProvider {

    final ChooseSharePicActivity activity;

    PicItemViewProvider(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        ViewBinder viewBinder;
        if ( convertView == null ) {
            viewBinder = activity.createPicBinder();
        } else {
            viewBinder = (ViewBinder)convertView.getTag();
        }
        viewBinder.bind((PicItem)item);
        View view = viewBinder.createView();
        // Any convertView passed back in must carry the binder tag set here.
        view.setTag(viewBinder);
        return view;
    }
}
