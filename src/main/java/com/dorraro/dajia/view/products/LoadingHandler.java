/*
 * Restarts the loading icon's quarter turn, 0 to 90 degrees over 300 ms, for any message it
 * receives; the message contents are ignored.
 */
package com.dorraro.dajia.view.products;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final ProductCategoryFragment owner;
    LoadingHandler(ProductCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.startLoadingAnimation(0, 90.0f, 300);
    }
}
