package com.dorraro.dajia.view;

import com.umeng.update.b_2;
import com.umeng.update.c_2;

class UpdateStatusListener implements b_2
{
	final SplashActivity activity;
	
	UpdateStatusListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a()
	{
	}

	/**
	 * For status 0 the update call is retried once (startCount < 1); a second such status finishes
	 * the activity.
	 */
	@Override
	public void a(int updateStatus, String errorMessage)
	{
		switch (updateStatus)
		{
			case 0:
				if (activity.startCount < 1)
				{
					c_2.a(activity.activityContext, activity.updateResponse);
					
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
	public void a(int updateStatus)
	{
	}
}
