/*
 * Volley error callback for the unfollow request: any VolleyError shows one short network_error
 * toast, and the follow button and isFollowing stay as they were.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UnfollowErrorListener2 implements Response.ErrorListener {

    final ShareDetailFragment fragment;

    UnfollowErrorListener2(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(fragment.getString(R.string.network_error));
    }
}
