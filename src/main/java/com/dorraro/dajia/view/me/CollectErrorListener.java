/*
 * On a failed Volley request for the collection list, shows the network-error toast and clears the
 * fragment's loading flag, so the next scroll to the end can send a request again.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class CollectErrorListener implements Response.ErrorListener {
    final CollectFragment owner;

    CollectErrorListener(CollectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        owner.loading = false;
    }

}
