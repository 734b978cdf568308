/*
 * Removes one picture from the post draft: it drops the picture's id and adapter entry, refreshes
 * the list, rewrites the picture hint, and shows the add bar again once fewer than ten items
 * remain.
 */
package com.dorraro.dajia.view.forum;

import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.view.AddPicBar;

class RemovePicClickListener implements View.OnClickListener {
    final WriteForumActivity activity;
    final AddPicBar.PicItem picItem;

    RemovePicClickListener(WriteForumActivity activity, AddPicBar.PicItem picItem) {
        this.activity = activity;
        this.picItem = picItem;
    }

    @Override
    public void onClick(View v) {
        activity.picIds.remove(picItem.key);
        activity.picAdapter.removeItem(picItem);
        activity.picAdapter.notifyDataSetChanged();
        // Counts are read after removal, so 4 remaining items give a format argument of 3 and a
        // remaining count of 6.
        activity.picToast.setText(activity.getString(R.string.loadpictoast, activity.picAdapter.getCount() - 1) + (10 - activity.picAdapter.getCount()) + "张");
        if (activity.picAdapter.getCount() < 10) {
            activity.picBar.setVisibility(View.VISIBLE);
        }
    }
}
