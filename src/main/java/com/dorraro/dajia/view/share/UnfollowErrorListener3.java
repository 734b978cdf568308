/*
 * Handles a failed unfollow request from a ShareSearchPersonHolder by showing a short
 * network-error toast; the item's followed flag and the button stay as they were.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UnfollowErrorListener3 implements Response.ErrorListener {

    final ShareSearchPersonHolder owner;

    UnfollowErrorListener3(ShareSearchPersonHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(
                owner.context.getString(R.string.network_error));
    }
}
