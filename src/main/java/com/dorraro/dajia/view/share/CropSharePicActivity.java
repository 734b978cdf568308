/*
 * Shows the picture at EXTRA_SHARE_PIC_PATH in a PhotoView whose height equals the screen width.
 * The user can rotate it in -90 degree steps and toggle between FIT_XY and CENTER_INSIDE scaling.
 * The menu's next item grabs the visible rectangle and passes it to SharePicSaveTask. The activity
 * joins activityStack on create and leaves it on back press. Helpers encode a bitmap as PNG,
 * hex-encode an MD5 digest, and write a PNG to app-private storage.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import uk.co.senab.photoview.PhotoView;

/**
 * 如果图片不是正方形，切成正方形
 */
public class CropSharePicActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	/**
	 * Toggled by the origin button to choose between CENTER_INSIDE and FIT_XY.
	 */
	private boolean centerInside = false; // 是否按照原比例显示
	private PhotoView picView;
	/**
	 * Accumulated rotation in degrees. It drops by 90 on each rotate and is applied again after a
	 * scale-type change.
	 */
	private int rotation = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_sharepic);
		// Paired with the removal in onBackPressed.
		activityStack.add(this);
		setTitle(getString(R.string.adjust_picture));
		setMenuText(getString(R.string.next), this);
		menuText.setTextColor(loadColor(R.color.next_text));
		findViewById(R.id.rotate).setOnClickListener(this);
		findViewById(R.id.origin).setOnClickListener(this);

		String picPath = getIntent().getStringExtra(
				"EXTRA_SHARE_PIC_PATH");

		picView = (PhotoView) findViewById(R.id.image);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) picView
				.getLayoutParams();
		layoutParams.height = ScreenUtils.getScreenWidth();
		picView.setScaleType(ImageView.ScaleType.FIT_XY);

		// 图片自适应在View中
		try {
			picView.setImageBitmap(decodeSampledBitmap(Uri.fromFile(new File(
					picPath))));
		} catch (FileNotFoundException e) {
		}

	}

	/**
	 * First pass decodes bounds only, then halves both sides while each half stays at least 480.
	 * For example, 4000x3000 goes to 2000x1500 (scale 2), then 1000x750 (scale 4), and stops
	 * because 375 is below 480. A second stream is opened because the first one has been read.
	 */
	private Bitmap decodeSampledBitmap(Uri uri) throws FileNotFoundException {
		int reqWidth = 480;
		int reqHeight = 480;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(uri),
				null, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int widthScale = 1;
		while (width / 2 >= reqWidth && height / 2 >= reqHeight) {
			width /= 2;
			height /= 2;
			widthScale *= 2;
		}
		BitmapFactory.Options newOption = new BitmapFactory.Options();
		newOption.inSampleSize = widthScale;
		return BitmapFactory.decodeStream(
				getContentResolver().openInputStream(uri), null, newOption);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Selected state acts as the guard for the next action. It is cleared on tap so repeat
		// taps do nothing until the next resume.
		menuText.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_menu:
			if (menuText.isSelected()) {
				// 剪切，保存
				LoadingPopup.getInstance().showAtView(picView,
						R.string.loading_cut_image);
				menuText.setSelected(false);

				// Redraws before the visible rectangle is grabbed.
				picView.invalidate();
				Bitmap bitmap = picView.getVisibleRectangleBitmap();
				new SharePicSaveTask(this).execute(bitmap);
			}
			break;

		case R.id.rotate:
			rotation = rotation - 90;
			picView.setRotationBy(-90);
			break;
		case R.id.origin:
			centerInside = !centerInside;
			picView.setScaleType(centerInside ? ImageView.ScaleType.CENTER_INSIDE
					: ImageView.ScaleType.FIT_XY);
			// Reapplies the accumulated rotation after the scale type changes.
			picView.setRotationBy(rotation);
			break;
		default:
			break;
		}

	}

	byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG 使用无压缩的格式，需要调用 Bitmap 的 compress 方法，然后设置第二个参数为 PNG
		// 。第三个参数对 PNG 无效
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	String md5Hex(byte[] pre) {
		String ret = null;
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");

			StringBuffer sb = new StringBuffer();
			byte[] b = messageDigest.digest(pre);
			for (int i = 0; i < b.length; i++) {
				// OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last
				// two. For example, 0x0a becomes "10a" and then "0a".
				sb.append(Integer.toHexString((b[i] & 0xFF) | 0x100)
						.substring(1, 3));
			}

			ret = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}

		// Returns null if MD5 is not available.
		return ret;
	}

	void saveBitmap(String path, Bitmap bitmap) {
		try {
			// openFileOutput takes a file name inside the app's private files directory, and
			// errors are only printed.
			FileOutputStream fos = openFileOutput(path, Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		activityStack.remove(this);
		super.onBackPressed();
	}
}
