/*
 * Treats a failed launch-config request like a non-success reply: forceUpdate is cleared and the
 * next activity starts.
 */
package com.dorraro.dajia.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SplashErrorListener implements Response.ErrorListener
{
	final SplashActivity activity;
	
	SplashErrorListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		activity.forceUpdate = false;
		activity.startNextActivity();
	}
}
