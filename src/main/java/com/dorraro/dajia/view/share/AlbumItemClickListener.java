package com.dorraro.dajia.view.share;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.view.share.ChooseSharePicActivity.PicItem;

import java.io.File;
import java.util.List;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumButtonClickListener parent;

    AlbumItemClickListener(AlbumButtonClickListener parent) {
        this.parent = parent;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been clicked.
     *
     * @param parent
     *     The AdapterView where the click happened.
     * @param view
     *     The view within the AdapterView that was clicked (this will be a view provided by the adapter)
     * @param position
     *     The position of the view in the adapter.
     * @param id
     *     The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped bucket's pictures replace both the adapter data and picItems, and picItems
        // gets the camera entry prepended at index 0.
        List<PicItem> items = this.parent.activity.bucketItems.get(this.parent.activity.buckets.get(position).name);
        this.parent.activity.itemAdapter.setItems(items);
        this.parent.activity.picItems.clear();
        this.parent.activity.picItems.add(0, this.parent.activity.new PicItem("btn_chooseph.png"));
        this.parent.activity.picItems.addAll(items);
        this.parent.activity.titleView.setSelected(false);
        // Index 1 is the first real picture, selected and previewed by default; an empty bucket
        // makes get(1) throw, and the catch swallows it.
        this.parent.activity.currentIndex = 1;
        this.parent.activity.albumListContainer.setVisibility(View.GONE);
        try {
            PicItem item = (PicItem)this.parent.activity.itemAdapter.getItems().get(1);
            item.checked = true;
            Uri uri = Uri.fromFile(new File(item.path));
            this.parent.activity.previewImage.setImageBitmap(this.parent.activity.decodeSampledUri(uri, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.parent.activity.itemAdapter.notifyDataSetChanged();
        this.parent.activity.hideAlbumList();
    }
}
