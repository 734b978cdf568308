package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Shows a short network error toast, with the text taken from the tag detail activity, whenever a
 * Volley request fails.
 */
class TagDetailErrorListener2 implements Response.ErrorListener {
    final TagDetailActivity activity;

    TagDetailErrorListener2(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(this.activity.getString(R.string.network_error));
    }
}
