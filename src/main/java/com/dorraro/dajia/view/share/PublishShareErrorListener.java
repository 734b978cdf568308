/*
 * When the publish request fails at the network level, clears the shared SharePublisher.localPicId
 * and sends a local publish_share broadcast with progress type 3 through SharePublisher.context.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PublishShareErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        SharePublisher.localPicId = null;
        Intent intent1 = new Intent("com.dorraro.dajia.action.publish_share");
        intent1.putExtra("EXTRA_PROGRESS_TYPE", 3);
        LocalBroadcastManager.getInstance(SharePublisher.context).sendBroadcast(intent1);
    }
}
