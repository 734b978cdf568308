/*
 * Crops the preview on a tap. It shows a loading popup, clears the menu text's selection, takes
 * the preview's visible rectangle as a bitmap and passes it to CropImageTask to be saved off the
 * UI thread.
 */
package com.dorraro.dajia.view.share;

import android.graphics.Bitmap;
import android.view.View;

import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;

class CropClickListener implements View.OnClickListener {

    final ChooseSharePicActivity activity;

    CropClickListener(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoadingPopup.getInstance().showAtView(activity.previewImage, R.string.loading_cut_image);
        activity.menuText.setSelected(false);
        activity.previewImage.invalidate();
        Bitmap bitmap = activity.previewImage.getVisibleRectangleBitmap();
        CropImageTask task = new CropImageTask(this);
        task.execute(bitmap);
    }
}
