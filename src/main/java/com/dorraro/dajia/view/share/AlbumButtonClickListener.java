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
        // Toggles the album folder panel. The adapter and item listener are attached on the first
        // open only.
        if ( activity.albumButton.isSelected() ) {
            activity.albumButton.setSelected(false);
            activity.folderPanel.setVisibility(View.GONE);
        } else {
            activity.albumButton.setSelected(true);
            if ( activity.albumListView.getAdapter() == null ) {
                activity.albumListView.setAdapter(activity.albumAdapter);
                activity.albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
            }
            activity.folderPanel.setVisibility(View.VISIBLE);
        }
    }
}
