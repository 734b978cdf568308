/*
 * Saves a cropped share picture off the UI thread and then opens the mark-picture screen.
 * doInBackground writes the first bitmap to a file named from its PNG bytes. onPostExecute passes
 * that name to an Intent, together with the share extras copied from the crop activity's own
 * intent.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorraro.dajia.LoadingPopup;

class SharePicSaveTask extends AsyncTask<Bitmap, Integer, String> {
    final CropSharePicActivity activity;

    SharePicSaveTask(CropSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(String result) {
        sendMarkPictureIntent(result);
    }

    protected String saveBitmap(Bitmap... bitmaps) {
        // Only the first bitmap is used; any more arguments are ignored.
        Bitmap bitmap = bitmaps[0];
        // The name is the md5Hex result of the PNG bytes plus ".png". The same image always maps
        // to the same file name.
        String filename = this.activity.md5Hex(this.activity.toPngBytes(bitmap)) + ".png";
        this.activity.saveBitmap(filename, bitmap);
        return filename;
    }

    protected void sendMarkPictureIntent(String filename) {
        // Closes the loading popup that the crop activity showed before starting this task.
        LoadingPopup.getInstance().dismiss();
        Intent intent = new Intent("com.dorraro.dajia.action.mark_picture");
        intent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", filename);
        // Forwards the incoming share extras unchanged. A missing id defaults to 0, the change-pic
        // flag defaults to false, and missing strings arrive as null.
        intent.putExtra("EXTRA_SHARE_HUODONG_ID", this.activity.getIntent().getIntExtra("EXTRA_SHARE_HUODONG_ID", 0));
        intent.putExtra("EXTRA_SHARE_HUODONG_TAG", this.activity.getIntent().getStringExtra("EXTRA_SHARE_HUODONG_TAG"));
        intent.putExtra("EXTRA_SHARE_ID", this.activity.getIntent().getStringExtra("EXTRA_SHARE_ID"));
        intent.putExtra("EXTRA_SHARE_IMAGE_ID", this.activity.getIntent().getStringExtra("EXTRA_SHARE_IMAGE_ID"));
        intent.putExtra("EXTRA_CHANGE_PIC", this.activity.getIntent().getBooleanExtra("EXTRA_CHANGE_PIC", false));
        intent.putExtra("EXTRA_SHARE_EDIT_CONTENT", this.activity.getIntent().getStringExtra("EXTRA_SHARE_EDIT_CONTENT"));
        this.activity.startActivity(intent);
    }
}
