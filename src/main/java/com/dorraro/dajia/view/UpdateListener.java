/*
 * Receives the update check result. It stores the response on the activity for a later download
 * start and installs the dismiss callback that can close the activity.
 */
package com.dorraro.dajia.view;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener
{
	final SplashActivity activity;
	
	UpdateListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
	{
		// Kept so UpdateStatusListener can pass it to startDownload when retrying.
		activity.updateResponse = updateInfo;
		
		UmengUpdateAgent.setDialogListener(new UpdateDismissCallback(this));
	}
}
