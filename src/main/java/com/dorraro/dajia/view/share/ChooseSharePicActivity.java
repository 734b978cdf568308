/*
 * Lets the user pick a picture to share from a square preview above a grid of thumbnails. On
 * create, the grid list starts with a button image from the app's assets, followed by the newest
 * camera-folder photos, or every existing image when that folder is empty. The list holds at most
 * 98 entries. It also groups every device image by album name for a slide-in album list. Thumbnail
 * tasks decode reduced bitmaps off the UI thread into a static cache shared by all instances.
 * Results for request codes 1 and 2 either refresh the preview or send the chosen path and this
 * screen's intent extras on to the crop screen.
 */
package com.dorraro.dajia.view.share;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.DjService.BitmapLruCache;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ViewBinder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;

public class ChooseSharePicActivity extends BaseActionBarActivity {
	private static final String cameraDirPath;
	static {
		cameraDirPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
	}
	/**
	 * Static initializers run in textual order, so this must stay below the static block;
	 * otherwise cameraDirPath would still be null and hashString would throw. listCameraImages
	 * matches this value against the BUCKET_ID column.
	 */
	public static final String cameraBucketId = hashString( cameraDirPath );
    GridView gridView;
    PhotoView previewImage;
    private final String buttonImageName = "btn_chooseph.png";
	Bitmap buttonBitmap = null;
	 /**
	  * The cache is static, so thumbnails decoded in one instance of this screen are reused by
	  * later ones. It is keyed by file path.
	  */
	 static BitmapLruCache imageCache;
    /**
     * This fixed pool of 8 threads is shut down in onBackPressed.
     */
    ExecutorService executor = Executors.newFixedThreadPool(8);
    
    /**
     * Index 0 always holds the asset button entry, and the image paths follow it, newest first.
     */
    List<PicItem> picItems = new ArrayList<PicItem>();
    BaseAdapter albumAdapter;
    ListView albumList;
    float offset;
    /**
     * This is the grid position shown in the preview. onActivityResult flips its checked flag.
     */
    int currentIndex;
    boolean pending = false;
    private int animDuration = 250;
    boolean flag;
    boolean albumListShown;
    View albumListContainer;
    /**
     * Albums are keyed by display name. bucketNames and buckets are filled in the same first-seen
     * order, so equal indexes refer to the same album.
     */
    HashMap<String , List<PicItem>> bucketItems = new HashMap<String, List<PicItem>>();
    List<String> bucketNames = new ArrayList<String>();
    List<Bucket> buckets = new ArrayList<Bucket>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_share_pic);
        
        // The screen is removed from this shared stack again in onBackPressed.
        activityStack.add(this);
        
        setClickableTitle(getString(R.string.choose_pic_title), new AlbumButtonClickListener(this));
        
		View hor_line1 = findViewById(R.id.hor_line1);
		View hor_line2 = findViewById(R.id.hor_line2);
		View vrt_line1 = findViewById(R.id.vrt_line1);
		View vrt_line2 = findViewById(R.id.vrt_line2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hor_line1.getLayoutParams();
		int screenWidth = ScreenUtils.getScreenWidth();
		// The guide lines split the square preview into thirds. Integer division happens before
		// the multiply, so a width of 1000 gives 333 and 666.
		params.setMargins(0, (screenWidth)/3, 0, 0);
		params = (RelativeLayout.LayoutParams) hor_line2.getLayoutParams();
		params.setMargins(0, (screenWidth)/3*2, 0, 0);
		params = (RelativeLayout.LayoutParams) vrt_line1.getLayoutParams();
		params.setMargins((screenWidth)/3, 0, 0, 0);
		params = (RelativeLayout.LayoutParams) vrt_line2.getLayoutParams();
		params.setMargins((screenWidth)/3*2, 0, 0, 0);
        
        previewImage = (PhotoView) findViewById(R.id.image);
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        // Setting the height to the screen width makes the preview square. The grid below is
        // pushed down by the same amount, so it starts right under the preview.
        previewParams.height = ScreenUtils.getScreenWidth();
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        
        gridView = (GridView) findViewById(R.id.gridView);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        params1.topMargin = ScreenUtils.getScreenWidth();
        

        if (imageCache == null)
            imageCache = new BitmapLruCache();
        
        // loadAssetBitmap returns null when the asset cannot be opened. The entry is still added,
        // using the asset name as its path.
        buttonBitmap = loadAssetBitmap(activityContext, buttonImageName);
        PicItem buttonPic = new PicItem(buttonImageName);
        picItems.add(buttonPic);
        
        List<String> cameraPics = listCameraImages(this);
        for (String path : cameraPics) {
        	PicItem picItem = new PicItem(path);
        	picItems.add(picItem);
        }
        
        // subList returns a view of the original list. The cap of 98 includes the button entry,
        // which leaves room for 97 photos.
        if (picItems.size() > 98) {
        	picItems = picItems.subList(0, 98);
        }
        
        
        
        // The preview is filled only when there are at least two photos besides the button. Item 1
        // is then the newest photo, because the query sorts by DATE_ADDED descending.
        if (picItems.size() > 2) {
            
            try {
            	currentIndex = 1;
            	PicItem picItem = picItems.get(currentIndex);
				// Decoding with getHalf false caps the preview near 500 px per side. If the file
				// cannot be opened, checked is never set, so no cell is marked.
				previewImage.setImageBitmap(decodeSampledUri(Uri.fromFile(new File(picItem.path)), false));
	            picItem.checked = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
        	
        }
        
        itemAdapter = new PicListAdapter(this, picItems, new PicItemViewProvider(this));
        gridView.setAdapter(itemAdapter);
        gridView.setOnItemClickListener(new PicGridItemClickListener(this));
        
        setupTouchListener();
        
        setMenuText( getString(R.string.next_step), new CropClickListener(this));
        albumListContainer = findViewById(R.id.album_list_container);
        albumList = (ListView) findViewById(R.id.album_list);
        
        // This builds albumAdapter from a second, unfiltered MediaStore query. It does not attach
        // the adapter to albumList here.
        loadBuckets();
        
    }
    
    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    byte[] compressToBytes (Bitmap data) {
    	ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
    	data.compress(Bitmap.CompressFormat.PNG , 100, outputstream);
    	return outputstream.toByteArray();
    }
    
    /**
     * Returns the digest as 32 lowercase hex characters, or null if the MD5 algorithm is
     * unavailable.
     */
    String md5(byte[] data) {
    	String ret = null;
    	try {
			MessageDigest md = MessageDigest.getInstance("MD5");//MD5是输出长度128的md消息摘要算法
			StringBuffer buffer = new StringBuffer();
			byte[] mdbyte = md.digest(data);
			//把数组每一字节（一个字节占八位）换成16进制连成md5字符串  
			for (int i = 0; i < mdbyte.length; i++) {  
                int temp = mdbyte[i] &0xff;  
                // For example, byte 0x0a becomes 0x10a, giving "10a", and substring(1, 3) then
                // yields "0a".
                int temp2 = temp | 0x100;//加上0x100保证转出三位十六进制，再取后两位以补齐前导零  
                String str = Integer.toHexString(temp2).substring(1, 3);
                buffer.append(str);  
            }
			ret = buffer.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return ret;
    }
    
    /**
     * Writes into the app's private file storage and replaces any existing file with that name.
     * Failures are only printed and are not passed to the caller.
     */
    void saveBitmapToFile(String filenamestring,Bitmap data) {	
    	
    	try {
			FileOutputStream out = openFileOutput(filenamestring, Context.MODE_PRIVATE);  
			data.compress(Bitmap.CompressFormat.PNG, 100, out);  
			out.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void setupTouchListener() {
    	gridView.setOnTouchListener(new PanelTouchListener(this));
    }
    
    /**
     * The result is the decimal form of String.hashCode, so it may begin with a minus sign.
     * Lower-casing first makes paths that differ only in case produce the same id.
     */
    public static String hashString( String source ) {
    	return String.valueOf( source.toLowerCase().hashCode() );
    }
    
    /**
     * Reads every external image, newest first, and groups them by album display name. Because
     * rows arrive newest first, each album's cover is its newest image.
     */
    private void loadBuckets() {
    	String []projection_thumb = new String[] { 
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATA
		};
		String selection_camera = "";

		String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

		Cursor camera_cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_thumb, selection_camera, null, sortOrder);
		int bucketIndex = camera_cursor.getColumnIndex("bucket_id");
		int bucketNameIndex = camera_cursor.getColumnIndex("bucket_display_name");
		int photoIndex = camera_cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
		int displayNameIndex = camera_cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
	
		int dataN = camera_cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		// moveToFirst returns false when there are no rows, which leaves all three album
		// collections empty.
		if (camera_cursor.moveToFirst()) {
			
			do {
				String bucketIndexString = camera_cursor.getString(bucketIndex);
				String bucketNameString = camera_cursor.getString(bucketNameIndex);
				String photoId =camera_cursor.getString(photoIndex);
				String displayName =camera_cursor.getString(displayNameIndex);
				String data =camera_cursor.getString(dataN);
				
				// Grouping is by display name, not bucket id, so two folders sharing a name are
				// merged into one album.
				if (bucketItems.containsKey(bucketNameString) == false) {
					List<PicItem> items = new ArrayList<PicItem>();
					bucketItems.put(bucketNameString, items);
					bucketNames.add(bucketNameString);
					Bucket b = new Bucket();
					b.name = bucketNameString;
					b.coverPath = data;
					buckets.add(b);
				}
				
				bucketItems.get(bucketNameString).add(new PicItem(data));
			} while (camera_cursor.moveToNext());
		}
		camera_cursor.close();
		albumAdapter = new AlbumListAdapter(this);
    }
    
    /**
     * path is either a file path or, for the first grid entry, the asset file name. checked marks
     * the cell currently chosen.
     */
    class PicItem {
        String path;
        boolean checked;
        public PicItem(String path) {
        	this.path = path;
        	this.checked = false;
        }
        public PicItem (String path, boolean checked)  {
            this.path = path;
            this.checked = checked;
        }
    }
    
    class Bucket {
    	public String name;
    	public String coverPath;
    }

	ItemAdapter itemAdapter;

    /**
     * Returns the image paths in the camera bucket, newest first. If the query returns a null
     * cursor, the result is an empty list.
     */
    public List<String> listCameraImages(Context context) {
        Uri allImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.ImageColumns.DATA };

        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs ={cameraBucketId};
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = context.getContentResolver().query(allImagesUri, projection, selection, selectionArgs, sortOrder);
        List<String> result = new ArrayList<String>(cursor != null ? cursor.getCount() : 0);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int dataColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    final String data = cursor.getString(dataColumn);
                    result.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // 相机目录没有图片时，改为列出所有存在的图片
            if (result.size() == 0) {
            	String []projection_thumb = new String[] { 
    					MediaStore.Images.ImageColumns._ID,
    					MediaStore.Images.ImageColumns.DISPLAY_NAME,
    					MediaStore.Images.ImageColumns.DATA 
    			};
    			String selection_camera = null;
    			String[] selectionArgs_camera =null;

    			

    			// Unlike the camera query above, this fallback drops paths whose file no longer
    			// exists on disk.
    			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_thumb, selection_camera, selectionArgs_camera, sortOrder);
    			int data = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
    			
    			// A new cursor starts before the first row, so moveToNext alone visits every row.
    			while (cursor.moveToNext()) {
    				String allData =cursor.getString(data);

    				if (new File(allData).exists())
    				   result.add(allData);
    			}
    			cursor.close();
            }
        }

        return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// For request 2, a cancelled result re-marks the current cell and a successful one clears
    	// it. Both cases redraw the grid.
    	if (requestCode == 2) {
    		if (resultCode == RESULT_CANCELED) {
    			picItems.get(currentIndex).checked = true;
    		} else if (resultCode == RESULT_OK) {
    			picItems.get(currentIndex).checked = false;
    		}
    		
    		itemAdapter.notifyDataSetChanged();
    	}
    	
    	if (resultCode == RESULT_OK) {
    		if (requestCode == 2) {
	    		Intent intent = new Intent("com.dorraro.dajia.action.crop_share_pic");
	            // The same cache-dir file name is read back here, so the capture step must have
	            // written to it.
	            File mediaStorageDir = getExternalCacheDir();
	            String imagePath = new File(mediaStorageDir, "imgcapture.png").getAbsolutePath();
	    		intent.putExtra("EXTRA_SHARE_PIC_PATH", imagePath);
	    		try {
	    			Bitmap bitmap = decodeSampledFile(new File(imagePath));
	    			previewImage.setImageBitmap(bitmap);
	    		} catch(Exception e) {
	    			e.printStackTrace();
	    		}
    		} else if (requestCode == 1) {
    			// FilePathUtils turns the returned content URI into a file path. The crop screen
    			// then receives that path along with every share extra this screen was started
    			// with.
    			Uri uri = data.getData();
    	    	String newFilePath = FilePathUtils.getPath(activityContext, uri);
    	    	Intent intent = new Intent("com.dorraro.dajia.action.crop_share_pic");
    	    	intent.putExtra("EXTRA_SHARE_PIC_PATH", new File(newFilePath).getAbsolutePath());
    	    	intent.putExtra("EXTRA_SHARE_HUODONG_ID",getIntent().getIntExtra("EXTRA_SHARE_HUODONG_ID", 0));
        		intent.putExtra("EXTRA_SHARE_HUODONG_TAG", getIntent().getStringExtra("EXTRA_SHARE_HUODONG_TAG"));
				intent.putExtra("EXTRA_SHARE_ID", getIntent().getStringExtra("EXTRA_SHARE_ID"));
				intent.putExtra("EXTRA_SHARE_IMAGE_ID", getIntent().getStringExtra("EXTRA_SHARE_IMAGE_ID"));
				intent.putExtra("EXTRA_CHANGE_PIC", getIntent().getBooleanExtra("EXTRA_CHANGE_PIC", false));
				intent.putExtra("EXTRA_SHARE_EDIT_CONTENT", getIntent().getStringExtra("EXTRA_SHARE_EDIT_CONTENT"));
	    		startActivity(intent);
    		}
    		// The base class is only told about results whose code is RESULT_OK.
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    /**
     * The flag is set before the animation starts. Each frame passes a value from 0 to the screen
     * width, over animDuration ms, to PanelYAnimatorListener.
     */
    final void showAlbumList() {
    	albumListShown = true;
    	ValueAnimator heightAnimator = new ValueAnimator();
    	heightAnimator.setDuration(animDuration);
    	heightAnimator.setRepeatCount(0);
    	heightAnimator.setIntValues( 0 , ScreenUtils.getScreenWidth() );
    	addAnimatorListener(heightAnimator);
    	heightAnimator.addUpdateListener(new PanelYAnimatorListener(this));
    	heightAnimator.start();
    }
    
    final void hideAlbumList() {
    	// Returning early means repeated hide calls do not restart the animation while the list is
    	// already hidden.
    	if (albumListShown == false) {
    		return;
    	}
    	albumListShown = false;
    	ValueAnimator heightAnimator = new ValueAnimator();
    	heightAnimator.setDuration(animDuration);
    	heightAnimator.setRepeatCount(0);
    	heightAnimator.setIntValues(0, ScreenUtils.getScreenWidth());
    	addAnimatorListener(heightAnimator);
    	// This uses the same 0 to screen-width range as showAlbumList. The difference is the
    	// update listener, PanelTopAnimatorListener.
    	heightAnimator.addUpdateListener(new PanelTopAnimatorListener(this));
    	heightAnimator.start();
    }
    
    private void addAnimatorListener(ValueAnimator heightAnimator) {
    	heightAnimator.addListener(new PanelAnimatorListener(this));
    }

	final ViewBinder<PicItem> createPicBinder() {
		return new PicItemHolder(this);
	}
	
	/**
	 * Returns null instead of throwing when the asset cannot be opened.
	 */
	private Bitmap loadAssetBitmap(Context context, String name) {
		Bitmap bitmap = null;
		AssetManager am = context.getAssets();
		try {
			bitmap = BitmapFactory.decodeStream(am.open(name));
		} catch (IOException e) {}
		
		return bitmap;
	}
	
	/**
	 * Decodes in two passes. The first reads only the dimensions; the second decodes with a
	 * power-of-two inSampleSize, doubled while both halved sides stay at or above maxWidth. For a
	 * 4000x3000 image with maxWidth 500 the scale is 4, giving about 1000x750. With getHalf true,
	 * maxWidth is 126 and the scale is 16, giving about 250x187.
	 */
	Bitmap decodeSampledUri(Uri imagePath, boolean getHalf) throws FileNotFoundException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		// This throws FileNotFoundException when the URI cannot be opened, and the exception
		// reaches the caller.
		InputStream is = getContentResolver().openInputStream(imagePath);
		BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e1) {}
		
		int maxWidth = 500;
		if (getHalf) {
			maxWidth = 126;
		}
		// If the bounds pass fails, the dimensions are -1, so the loop exits at once and the scale
		// stays 1.
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
        while (true) {
            if (width_tmp / 2 < maxWidth 
            	|| height_tmp / 2 < maxWidth) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        options.inSampleSize = scale;
		
		options.inJustDecodeBounds = false;
		
        // A second stream is opened because the bounds pass consumed the first.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(getContentResolver().openInputStream(imagePath));
        try {
			return BitmapFactory.decodeStream(bufferedInputStream, null, options);
		} finally {
			try {
				bufferedInputStream.close();
			} catch (IOException e) {}
		}
	}
	
	/**
	 * Uses the same halving rule as decodeSampledUri with a fixed 500 limit, but reads a File
	 * directly. Any IOException is passed to the caller.
	 */
	private Bitmap decodeSampledFile(File imageFile) throws IOException  {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		FileInputStream is = new FileInputStream(imageFile);
		BitmapFactory.decodeStream(is, null, options);
		is.close();
		
		int maxWidth = 500;
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
        while (true) {
            if (width_tmp / 2 < maxWidth 
            	|| height_tmp / 2 < maxWidth) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		is = new FileInputStream(imageFile);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			is.close();
		}
		
	}
	
    /**
     * onPreExecute shows a placeholder on the UI thread. The background step decodes a thumbnail
     * sized by the 126 limit and caches it by path. On failure the placeholder stays.
     */
    class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    	ImageView imageView;
    	String imagePath;
    	
    	int index;
    	
        public LoadImageTask(ImageView view, String path, int index) {
            this.imageView = view;
            this.imagePath = path;
            
            this.index = index;
        }
        
		@Override
		protected void onPreExecute() {
			imageView.setImageResource(R.drawable.article_default_pic_middle);
        	imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        	imageView.setBackgroundColor(getResources().getColor(R.color.default_pic_bg));
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return loadBitmap( params );
		}

		protected Bitmap loadBitmap(Void... params) {
			Bitmap bitmap = null;
			try {
				bitmap = decodeSampledUri(Uri.fromFile(new File(this.imagePath)), true);

                if(bitmap != null) {
                	imageCache.putBitmap(imagePath, bitmap);
                }
            } catch ( FileNotFoundException e ) {
            	bitmap = null;
            }
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}

		protected void showBitmap(Bitmap bitmap) {
			if(bitmap != null) {
				imageView.setVisibility(View.VISIBLE);
				
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(bitmap);
			}
		}
    }
    
    /**
     * A cache hit is shown straight away in onPreExecute and the task is cancelled. A cancelled
     * AsyncTask runs onCancelled instead of onPostExecute, so the cached image is not overwritten.
     */
    class LoadThumbTask extends AsyncTask<Void, Void, Bitmap> {
    	ImageView imageView;
    	PicItem item;
        public LoadThumbTask(ImageView view, PicItem item) {
            this.imageView = view;
            this.item = item;
        }
        
		@Override
		protected void onPreExecute() {
			imageView.setImageResource(R.drawable.article_default_pic_middle);
        	imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        	imageView.setBackgroundColor(getResources().getColor(R.color.default_pic_bg));
        	
        	Bitmap bitmap = null;
        	bitmap = (Bitmap) imageCache.get(item.path);
        	if(bitmap != null) {
        		
        		imageView.setImageBitmap(bitmap);
        		this.cancel(true);
        	}
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return loadBitmap( params );
		}

		protected Bitmap loadBitmap(Void... params) {
			Bitmap bitmap = null;
			try {
				bitmap = decodeSampledUri(Uri.fromFile(new File(this.item.path)), true);
				
                if(bitmap != null) {
                	imageCache.putBitmap(item.path, bitmap);
                }
            } catch ( FileNotFoundException e ) {
            	bitmap = null;
            }
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}

		protected void showBitmap(Bitmap bitmap) {
			// The view may already be showing another item. When its tag holds a different path,
			// the result is dropped so a late decode cannot overwrite the wrong cell.
			if(imageView.getTag() == null || item.path.equals(imageView.getTag().toString())) {
				if(bitmap != null) {
					imageView.setVisibility(View.VISIBLE);
					
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);
				} else {
					// If a file fails to decode, for example because it was deleted after the
					// query, its cell is hidden and the item is removed from the grid's list.
					imageView.setVisibility(View.GONE);
					itemAdapter.removeItem(item);
					itemAdapter.notifyDataSetChanged();
				}
			}
		}
    }
    
    @Override
    public void onBackPressed() {
    	// shutdown stops the pool from accepting new tasks but lets running ones finish. The
    	// screen also leaves the shared activity stack before the default back handling runs.
    	buttonBitmap.recycle();
    	executor.shutdown();
    	activityStack.remove(this);
    	System.gc();
    	super.onBackPressed();
    }
}
