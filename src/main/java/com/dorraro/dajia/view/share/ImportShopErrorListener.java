package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Dismisses the loading popup opened by the submit click and shows the failure toast.
 */
class ImportShopErrorListener implements Response.ErrorListener {
    final ImportLinkSubmitClickListener owner;

    ImportShopErrorListener(ImportLinkSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingPopup.getInstance().dismiss();
        ToastUtil.getInstance().showShort(this.owner.activity.getString(R.string.cant_get_shopinfo));
    }
}
