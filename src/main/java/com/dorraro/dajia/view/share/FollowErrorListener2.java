/*
 * Volley error callback for the follow request: whatever the VolleyError, it shows one short
 * network_error toast and leaves the follow button and isFollowing untouched.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class FollowErrorListener2 implements Response.ErrorListener {

    final ShareDetailFragment fragment;

    FollowErrorListener2(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(fragment.getString(R.string.network_error));
    }
}
