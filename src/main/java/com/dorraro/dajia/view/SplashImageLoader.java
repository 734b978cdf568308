/*
 * Picks the splash picture and plays a short zoom on it. A version saved in settings selects a
 * file of that name in the external cache directory. An empty version, the fixed literal, or a
 * name that resolves outside that directory falls back to the bundled drawable.
 */
package com.dorraro.dajia.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;

import java.io.File;
import java.io.IOException;

/**
 * Runnable that picks the splash picture and starts a slow zoom on it; it touches
 * activity.picView, so it has to run on the UI thread.
 */
class SplashImageLoader implements Runnable
{
	final SplashActivity activity;
	
	SplashImageLoader(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String version = AppSettings.getString("SETTING_SPLASH_PIC_VERSION");
		
		if (TextUtils.isEmpty(version) || "433fd9c4458061fef9a5fa9538faae52".equals(version) ||
		        !isWithin(activity.getExternalCacheDir(), version))
		{
			activity.picView.setImageResource(R.drawable.splash_pic);
		}
		else
		{
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // decodeFile returns null when the file is missing or unreadable, which leaves the
		    // view with no bitmap instead of the bundled picture.
		    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		    Bitmap resultBitmap = BitmapFactory.decodeFile(
		            new File(activity.getExternalCacheDir(), version).getPath(), options);
		            
			activity.picView.setImageBitmap(resultBitmap);
		}
		
		// Scales from 1.0 to 1.05 about the view's centre over 2000 ms; setFillAfter keeps the
		// final 5% zoom once the animation ends.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
		        Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(2000);
		anim.setFillAfter(true);
		
		activity.picView.startAnimation(anim);
	}
	
	private static boolean isWithin(File dir, String name)
	{
		try
		{
			// A null dir is replaced by the working directory. The trailing separator stops a
			// sibling such as "/cache2/x" from matching base "/cache". Any IOException returns
			// false, so the default picture is shown.
			String base = (dir != null ? dir : new File("")).getCanonicalPath();
			if (!base.endsWith(File.separator))
			{
				base += File.separator;
			}
			return new File(dir, name).getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
