/*
 * Click handler for a picture's remove button: drops its key from the selected ids, removes it
 * from the picture adapter and redraws. It then shows the add-picture bar again once fewer than
 * six pictures remain.
 */
package com.dorraro.dajia.view.products;

import android.view.View;

import com.dorraro.dajia.view.AddPicBar;

class RemovePicClickListener implements View.OnClickListener {
    final WriteBrandCommentActivity activity;
    final AddPicBar.PicItem item;

    RemovePicClickListener(WriteBrandCommentActivity activity, AddPicBar.PicItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        activity.selectedTagIds.remove(item.key);
        activity.picAdapter.removeItem(item);
        activity.picAdapter.notifyDataSetChanged();
        if(activity.picAdapter.getCount() < 6) {
            activity.addPicBar.setVisibility(View.VISIBLE);
        }
    }
}
