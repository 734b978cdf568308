/*
 * Reports any failed profile-save request with a short network-error toast, reaching the activity
 * through the click listener that issued the request.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class AbstractSaveErrorListener implements Response.ErrorListener {
    final AbstractSaveClickListener owner;

    AbstractSaveErrorListener(AbstractSaveClickListener saveClickListener) {
        this.owner = saveClickListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Every failure shows the same text; the error itself isn't inspected.
        ToastUtil.getInstance()
            .showShort(this.owner.activity.getString(R.string.network_error));
    }
}
