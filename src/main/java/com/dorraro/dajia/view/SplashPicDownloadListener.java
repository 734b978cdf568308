/*
 * Writes a downloaded splash picture into the external cache as a JPEG named by its version. The
 * version is stored in settings only after the write, so SplashImageLoader finds a version only
 * together with its file. A failed download stores nothing, so the data listener will request it
 * again.
 */
package com.dorraro.dajia.view;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorraro.dajia.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SplashPicDownloadListener implements ImageLoader.ImageListener
{
	final SplashDataListener parent;
	final String version;
	
	SplashPicDownloadListener(SplashDataListener parent, String version)
	{
		this.parent = parent;
		this.version = version;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		File cacheDir = parent.activity.getExternalCacheDir();
		File destFile = new File(cacheDir, version);
		
		try
		{
			// Skips any version string whose canonical path leaves the cache directory, for
			// example one containing "..".
			if (!isWithin(cacheDir, destFile))
			{
				return;
			}
			FileOutputStream fos = new FileOutputStream(destFile);
			// Volley can call back with a null bitmap; the resulting exception is caught below and
			// the version stays unrecorded.
			response.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			AppSettings.putString2("SETTING_SPLASH_PIC_VERSION", version);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the loader's copy, this lets IOException propagate to onResponse's catch.
	 */
	private static boolean isWithin(File dir, File file) throws IOException
	{
		String base = (dir != null ? dir : new File("")).getCanonicalPath();
		if (!base.endsWith(File.separator))
		{
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
}
