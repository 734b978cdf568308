/*
 * Keeps the camera placeholder item at the head of the picture list.
 */
package com.dorraro.dajia.view.share;

import java.util.List;

import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.view.share.ChooseSharePicActivity.PicItem;

class PicListAdapter extends ItemAdapter {

    final ChooseSharePicActivity activity;

    PicListAdapter(ChooseSharePicActivity activity, List items, ItemViewProvider viewProvider) {
        super(items, viewProvider);
        this.activity = activity;
    }

    /**
     * 确保首项为拍照按钮
     */
    @Override
    public void setItems(List<?> items) {
        // items must be non-empty, since its first entry is read. Without the placeholder, the
        // list is rebuilt as the placeholder plus items; for example, [a, b] becomes [placeholder,
        // a, b].
        if ( !"btn_chooseph.png".equals(((PicItem)items.get(0)).path) ) {
            clearAndRefresh();
            addItem(activity.new PicItem("btn_chooseph.png"));
            addAll(items);
            notifyDataSetChanged();
        } else {
            super.setItems(items);
        }
    }
}
