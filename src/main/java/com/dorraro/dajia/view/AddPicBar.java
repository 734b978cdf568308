/*
 * Turns a camera shot or a picked image into a PicItem whose Bitmap is scaled down at decode time.
 * Both decode paths read the picture twice: a bounds-only pass fills outWidth and outHeight,
 * sampleSize picks a power of two from them, and a second pass decodes the pixels at that reduced
 * size. The camera always writes to the same file, so each new photo replaces the previous one
 * before it is read back.
 */
package com.dorraro.dajia.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.R;

import java.io.File;
import java.io.InputStream;

/**
 * 添加图片栏：拍照或从相册选图。
 * The buttons start the camera (request 2, into DjApplication.photoDir/image.jpg) or the album
 * (request 1) from the activity holding the bar; that activity hands its result to
 * handleActivityResult, which gives the picked picture, or null for any other request.
 */
public class AddPicBar extends LinearLayout implements View.OnClickListener {

    /**
     * These codes come back through the host Activity's onActivityResult, and handleActivityResult
     * acts only on these two values, so the host should not use them for its own requests.
     */
    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CAMERA = 2;

    /**
     * 解码后的图片长边不超过这个像素数
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 一张待上传或已上传的图片
     */
    public static class PicItem {
        public Bitmap bitmap;
        /**
         * 上传后服务器返回的路径
         */
        public String path;
        /**
         * 上传后服务器返回的地址
         */
        public String url;
        /**
         * 上传后服务器返回的图片id
         */
        public Integer key;
        /**
         * 上传进度，0到100
         */
        public int progress;
        public boolean uploading;
        public boolean pendingUpload;
        public boolean removable;

        /**
         * Only the bitmap is set here; the upload fields keep their Java defaults (null, 0, false)
         * until they are set elsewhere.
         */
        public PicItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public AddPicBar(Context context) {
        super(context);
        init(context);
    }

    public AddPicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is attached to this bar; a button that the layout lacks is simply left without a
     * listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.add_pic_bar, this, true);
        View takePhoto = findViewById(R.id.take_photo);
        if (takePhoto != null) {
            takePhoto.setOnClickListener(this);
        }
        View album = findViewById(R.id.choose_from_album);
        if (album != null) {
            album.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The bar must sit in an Activity context: the cast fails otherwise, and the results come
        // back to that Activity.
        Activity activity = (Activity) getContext();
        switch (v.getId()) {
            case R.id.take_photo:
                // Without mounted external storage no camera file can be written, so the camera is
                // not started.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    ToastUtil.getInstance().showShort("没有存储卡");
                    break;
                }
                try {
                    File dir = new File(DjApplication.photoDir);
                    // The folder is created first so that the directory of the output file exists
                    // when the camera writes to it.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera save the full picture to cameraFile(), which
                    // is why the camera result is read from that file rather than from the
                    // returned Intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance().showShort("没有找到存储目录");
                }
                break;
            case R.id.choose_from_album:
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // EXTRA_LOCAL_ONLY asks the picker for images already on the device, which
                    // decodeUri can then open directly.
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    activity.startActivityForResult(intent, REQUEST_ALBUM);
                } catch (Exception e) {
                    ToastUtil.getInstance().showShort(R.string.activity_gallery_not_found);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null when the result is not OK, is for another request, or the picture cannot be read.
     */
    public PicItem handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed request returns null before the request code is even looked at.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA) {
            bitmap = decodeFile(cameraFile());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            bitmap = decodeUri(data.getData());
        }
        return bitmap == null ? null : new PicItem(bitmap);
    }

    private static File cameraFile() {
        return new File(DjApplication.photoDir, "image.jpg");
    }

    /**
     * With inJustDecodeBounds the first call returns no bitmap but fills the size; for a missing
     * or unreadable file the size stays unknown and the second call returns null.
     */
    private static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes it; any failure,
            // including a stream that cannot be opened, ends in the catch and yields null.
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Doubles the sample until the long side fits: a 4000x3000 photo gives 4000, then 2000, then
     * 1000 ≤ 1280, so the sample is 4 and the bitmap 1000x750. A size of -1 from a failed bounds
     * pass leaves the sample at 1.
     */
    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
