/*
 * Saves a cropped bitmap in the background. Then, on the UI thread, it dismisses the loading popup
 * and starts the mark_picture action with the saved file name plus the extras the activity was
 * launched with. The popup shown by CropClickListener stays up until onPostExecute runs.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorraro.dajia.LoadingPopup;

class CropImageTask extends AsyncTask<Bitmap, Void, String> {
    final CropClickListener owner;

    CropImageTask(CropClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        return cropBitmap(params);
    }

    @Override
    protected void onPostExecute(String result) {
        broadcastCrop(result);
    }

    /**
     * 保存图片并返回生成的文件名
     */
    protected String cropBitmap(Bitmap... params) {
        Bitmap bitmap = params[0];
        // The file is named after the MD5 of the bitmap's compressed bytes, so identical
        // compressed bytes give the same name.
        byte[] key = owner.activity.compressToBytes(bitmap);
        String filename = owner.activity.md5(key) + ".png";
        owner.activity.saveBitmapToFile(filename, bitmap);

        return filename;
    }

    protected void broadcastCrop(String fn) {
        LoadingPopup.getInstance().dismiss();
        Intent intent = new Intent("com.dorraro.dajia.action.mark_picture");
        intent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", fn);
        // Each extra is copied unchanged from the launching intent. EXTRA_SHARE_HUODONG_ID falls
        // back to 0 and EXTRA_CHANGE_PIC to false when missing, while absent strings and lists
        // pass on as null.
        intent.putExtra("EXTRA_SHARE_HUODONG_ID", owner.activity.getIntent().getIntExtra("EXTRA_SHARE_HUODONG_ID", 0));
        intent.putExtra("EXTRA_SHARE_HUODONG_TAG", owner.activity.getIntent().getStringExtra("EXTRA_SHARE_HUODONG_TAG"));
        intent.putExtra("EXTRA_SHARE_EDIT_CONTENT", owner.activity.getIntent().getStringExtra("EXTRA_SHARE_EDIT_CONTENT"));
        intent.putExtra("EXTRA_SHARE_ID", owner.activity.getIntent().getStringExtra("EXTRA_SHARE_ID"));
        intent.putExtra("EXTRA_CHANGE_PIC", owner.activity.getIntent().getBooleanExtra("EXTRA_CHANGE_PIC", false));
        intent.putExtra("EXTRA_TAG_INFO_LIST", owner.activity.getIntent().getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST"));
        intent.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", owner.activity.getIntent()
            .getParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST"));
        intent.putStringArrayListExtra("EXTRA_USER_TAGS", owner.activity.getIntent().getStringArrayListExtra("EXTRA_USER_TAGS"));
        owner.activity.startActivity(intent);
    }
}
