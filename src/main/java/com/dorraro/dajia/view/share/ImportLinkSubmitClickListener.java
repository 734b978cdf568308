/*
 * Starts a product-info lookup for the link typed on the import screen. An empty field produces a
 * toast instead of a request. Otherwise the loading popup is shown, and crawlProductInfo is called
 * with a response listener and an error listener. Each of those listeners dismisses the popup.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ImportLinkSubmitClickListener implements View.OnClickListener {
    final ImportLinkActivity activity;

    ImportLinkSubmitClickListener(ImportLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty check runs on the raw text, so a link of only spaces passes here and is sent
        // as an empty string after the trim below.
        if (TextUtils.isEmpty(this.activity.linkInput.getText())) {
            LoadingPopup.getInstance().dismiss();
            ToastUtil.getInstance().showShort(this.activity.getString(R.string.link_cant_be_none));
            return;
        }
        String link = this.activity.linkInput.getText().toString().trim();
        // The popup is shown before the request is sent; only the response or error listener takes
        // it down.
        LoadingPopup.getInstance().setTextSize((float) this.activity.getResources().getDimensionPixelSize(R.dimen.text_size_extra_middle)).showAtView(this.activity.container, R.string.getting_info);
        DjService.getInstance().crawlProductInfo(link, new ImportShopResponseListener(this), new ImportShopErrorListener(this));
    }
}
