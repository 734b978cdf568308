/*
 * Lets the user take a photo or pick an image from the album and returns it to the caller as PNG
 * bytes under EXTRA_PICKED_PICTURE. The click handler starts the album picker with request code 1
 * or the camera with code 2, which writes to cameraFile. onActivityResult hands either result to a
 * throwaway AddPicBar, compresses its bitmap and finishes with the bytes. Tapping the container or
 * cancel closes the screen with no transition.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChoosePictureActivity extends BaseActionBarActivity implements OnClickListener {

    /**
     * the file of the camera take
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.choose_from_album).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Back, like the container and cancel taps, closes with no transition animation.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(0, 0);
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the screen open. Both request codes, 1 for the album and 2 for
        // the camera, go through AddPicBar.handleActivityResult.
        if (resultCode == Activity.RESULT_OK) {

            // The AddPicBar is made only to turn the request code and returned intent into a
            // picture item.
            AddPicBar tempBar = new AddPicBar(activityContext);
            AddPicBar.PicItem picItem = tempBar.handleActivityResult(requestCode, resultCode, data);
            Intent dataIntent = new Intent();
            final ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // The bitmap is compressed once, and the same bytes go into the result extra and, for
            // the avatar action, the cache file.
            picItem.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
                dataIntent.putExtra("EXTRA_PICKED_PICTURE", outstr.toByteArray());
            // Opened as the avatar editor, it also leaves the picture where the avatar screens
            // read it: the cache file "cropped".
            if ("com.dorraro.dajia.action.edit_avatar".equals(getIntent().getAction())) {
                try {
                    // Each run overwrites the cache file; a failed write is only printed and the
                    // picture is still returned.
                    FileOutputStream out = new FileOutputStream(new File(getExternalCacheDir(), "cropped"));
                    out.write(outstr.toByteArray());
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result code passed on is always RESULT_OK, since this block runs only for that
            // code.
            ChoosePictureActivity.this.setResult(resultCode, dataIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.container:
            finish();
            this.overridePendingTransition(0, 0);
            break;
        case R.id.take_photo:
            // The camera needs mounted external storage; without it a toast is shown and nothing
            // starts.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                try {
                    // The photo directory is made on first use, and every capture writes to the
                    // same image.jpg, replacing the previous one.
                    File dir = new File(DjApplication.photoDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraFile = new File(DjApplication.photoDir, "image.jpg");
                    
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(intent, 2);

                } catch (ActivityNotFoundException nfe) {
                    // Reached when no app handles the capture intent.
                    ToastUtil.getInstance().showShort("没有找到存储目录");
                }
            } else {
                ToastUtil.getInstance().showShort("没有存储卡");
            }

            break;
        case R.id.choose_from_album:
            try {
                // Asks for any openable local image; any failure to start the picker shows a
                // not-found toast instead.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                ToastUtil.getInstance().showShort(R.string.activity_gallery_not_found);
            }
            break;
        case R.id.cancel:
            finish();
            this.overridePendingTransition(0, 0);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("选图片页");
        super.onResume();
    }
    
    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("选图片页");
        super.onPause();
    }
}
