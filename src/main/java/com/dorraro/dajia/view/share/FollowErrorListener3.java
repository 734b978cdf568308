/*
 * Handles a failed follow request started from a ShareSearchPersonHolder by showing a short
 * network-error toast, using the holder's context to read the string, and leaves the holder's
 * views unchanged.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FollowErrorListener3 implements Response.ErrorListener {

    final ShareSearchPersonHolder owner;

    FollowErrorListener3(ShareSearchPersonHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        ToastUtil.getInstance().showShort(
                owner.context.getString(R.string.network_error));
    }
}
