/*
 * Volley error listener for the final add-share request; it broadcasts PROGRESS_FAILED on
 * publish_share using SharePublisher.context, which must therefore still be set when the error
 * arrives.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PublishFailListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
		intent.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_FAILED);
		LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent);
	}

}
