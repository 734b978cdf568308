/*
 * Reads the launch-config reply for the splash screen. Code 10000 with a data object is handled in
 * order: clock offset, forced-update checks, start tab, then the splash picture. A version below
 * the minimum or in the locked list shows the update dialog and returns early; every other path
 * clears forceUpdate and starts the next activity.
 */
package com.dorraro.dajia.view;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SplashDataListener implements Response.Listener<JSONObject>
{
	final SplashActivity activity;
	final int versionCode;
	
	SplashDataListener(SplashActivity activity, int version)
	{
		this.activity = activity;
		this.versionCode = version;
	}
	
	@Override
	public void onResponse(JSONObject response)
	{
		int code = JsonUtils.getInt(response, "code");
		
		if (code == 10000)
		{
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			
			if (data != null)
			{
				int minVersion = JsonUtils.getInt(data, "force_update_min_version");
				
				// server_time is in seconds, so it is scaled to milliseconds before the local
				// clock is subtracted; server_time 1000 against a local 999500 ms gives an offset
				// of 500 ms.
				DjApplication.serverTimeOffset = JsonUtils.getInt(data, "server_time") *1000l - System.currentTimeMillis();
				
				if (versionCode < minVersion)
				{
					activity.forceUpdate = true;
					activity.showUpdateDialog();
					return;
				}
				
				JSONArray updateVersionList = JsonUtils.getJsonArray(data, "force_update_version_list");
				
				for (int i = 0; updateVersionList != null && i < updateVersionList.length(); ++i)
				{
					int lockVersionCode = JsonUtils.getIntAt(updateVersionList, i);
					
					if (versionCode == lockVersionCode)
					{
						activity.forceUpdate = true;
						activity.showUpdateDialog();
						return;
					}
				}
				
				String splashUrl = JsonUtils.getString(data, "mobile_splash");
				
				DjApplication.getInstance().initialTab = JsonUtils.getString(data, "initial_tab");
				
				String splashVersion = JsonUtils.getString(data, "mobile_splash_version");
				
				// No download for an empty version, the fixed literal, or the version already
				// stored; the value is still saved, so an empty or literal version replaces the
				// stored one.
				if (TextUtils.isEmpty(splashVersion) || "433fd9c4458061fef9a5fa9538faae52".equals(splashVersion) ||
				        splashVersion.equals(AppSettings.getString("SETTING_SPLASH_PIC_VERSION")))
				{
					AppSettings.putString2("SETTING_SPLASH_PIC_VERSION", splashVersion);
				}
				else
				{
					// Runs asynchronously; the version is stored only once the listener has
					// written the file, and startNextActivity below does not wait.
					DjService.getImageLoader().get(splashUrl,
					        new SplashPicDownloadListener(this, splashVersion));
				}
			}
		}
		
		activity.forceUpdate = false;
		activity.startNextActivity();
	}
}
