/*
 * Volley error listener for the label upload that starts a new share; it broadcasts a
 * publish_share intent with progress type 3 through its own context.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PublishErrorListener implements Response.ErrorListener {
	
	/**
	 * Taken from the caller, not read from SharePublisher.
	 */
	final Context context;
	
	 PublishErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
		intent.putExtra("EXTRA_PROGRESS_TYPE", 3);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
