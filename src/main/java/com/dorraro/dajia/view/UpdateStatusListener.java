/*
 * Watches the update download. On end status 0 it restarts the download once, using the stored
 * update response, and closes the activity the next time.
 */
package com.dorraro.dajia.view;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

class UpdateStatusListener implements UmengDownloadListener
{
	final SplashActivity activity;
	
	UpdateStatusListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void OnDownloadStart()
	{
	}

	/**
	 * For status 0 the update call is retried once (startCount < 1); a second such status finishes
	 * the activity.
	 */
	@Override
	public void OnDownloadEnd(int updateStatus, String errorMessage)
	{
		switch (updateStatus)
		{
			case 0:
				if (activity.startCount < 1)
				{
					UmengUpdateAgent.startDownload(activity.activityContext, activity.updateResponse);
					
					// Counted after the call, so only the first status-0 end triggers a retry.
					activity.startCount++;
					break;
				}
				activity.finish();
				break;
				
			default:
				break;
		}
		
	}

	@Override
	public void OnDownloadUpdate(int updateStatus)
	{
	}
}
