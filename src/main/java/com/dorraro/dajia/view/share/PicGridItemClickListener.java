package com.dorraro.dajia.view.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileNotFoundException;

import com.dorraro.dajia.view.ToastUtil;

class PicGridItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseSharePicActivity activity;

    PicGridItemClickListener(ChooseSharePicActivity activity) {
        this.activity = activity;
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
        // Position 0 is the camera button and never becomes the selected picture.
        if ( activity.currentIndex != position && position != 0 ) {
            activity.picItems.get(activity.currentIndex).checked = false;
            activity.picItems.get(position).checked = true;
            activity.itemAdapter.notifyDataSetChanged();
            activity.currentIndex = position;
        }
        // Tapping the camera entry launches capture into imgcapture.png in the external cache,
        // with request code 2. The current selection is cleared first.
        if ( "btn_chooseph.png".equals(activity.picItems.get(position).path) ) {
            if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
                try {
                    activity.picItems.get(activity.currentIndex).checked = false;
                    File photo = new File(activity.getExternalCacheDir(), "imgcapture.png");
                    // ActivityNotFoundException is raised when no camera app handles the intent,
                    // even though the toast speaks of a storage directory.
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                    activity.startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance().showShort("没有找到存储目录");
                }
            } else {
                ToastUtil.getInstance().showShort("没有存储卡");
            }
        } else {
            try {
                // Any other picture loads into the crop view. A missing file is only logged, and
                // the panel collapses either way.
                Uri uri = Uri.fromFile(new File(activity.picItems.get(position).path));
                activity.previewImage.setImageBitmap(activity.decodeSampledUri(uri, false));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        activity.hideAlbumList();
    }
}
