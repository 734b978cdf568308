/*
 * Opens the merchant URL through an ACTION_VIEW intent, reaching the activity through the response
 * listener that created it.
 */
package com.dorraro.dajia.view.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MerchantUrlClickListener implements View.OnClickListener {
    final MerchantResponseListener merchantListener;
    final String url;

    MerchantUrlClickListener(MerchantResponseListener merchantListener, String url) {
        this.merchantListener = merchantListener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(url);
        merchantListener.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
