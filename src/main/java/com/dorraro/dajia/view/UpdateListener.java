package com.dorraro.dajia.view;

import com.umeng.update.c_2;
import com.umeng.update.k;
import com.umeng.update.o;

/**
 * Stores the update info and registers the dismiss callback.
 */
class UpdateListener implements k
{
	final SplashActivity activity;
	
	UpdateListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(int updateStatus, o updateInfo)
	{
		activity.updateResponse = updateInfo;
		
		c_2.a(new UpdateDismissCallback(this));
	}
}
