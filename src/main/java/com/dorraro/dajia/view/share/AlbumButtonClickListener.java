/*
 * Toggles the album picker from the title view. The title's selected state records whether the
 * list is open, so a click closes an open list or opens a closed one. The album adapter and the
 * item click listener are attached lazily, on the first open.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

class AlbumButtonClickListener implements View.OnClickListener {

    final ChooseSharePicActivity activity;

    AlbumButtonClickListener(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view
     *     The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        if ( activity.titleView.isSelected() ) {
            activity.titleView.setSelected(false);
            activity.albumListContainer.setVisibility(View.GONE);
        } else {
            activity.titleView.setSelected(true);
            if ( activity.albumList.getAdapter() == null ) {
                activity.albumList.setAdapter(activity.albumAdapter);
                activity.albumList.setOnItemClickListener(new AlbumItemClickListener(this));
            }
            activity.albumListContainer.setVisibility(View.VISIBLE);
        }
    }
}
