package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Shows the failure toast, but does not dismiss the loading popup opened by the submit click.
 */
class ImportShopErrorListener implements Response.ErrorListener {
    final ImportLinkSubmitClickListener owner;

    ImportShopErrorListener(ImportLinkSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(this.owner.activity.getString(R.string.cant_get_shopinfo));
    }
}
