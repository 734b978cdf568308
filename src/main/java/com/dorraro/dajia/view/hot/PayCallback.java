/*
 * Trade-process callback for the link activity that only writes logs. Failures go to the error log
 * with their code and message, and successful payments go to the debug log with the result's
 * string form.
 */
package com.dorraro.dajia.view.hot;

import android.util.Log;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class PayCallback implements TradeProcessCallback {

    final HrefActivity activity;

    PayCallback(HrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("taobao", "onFailure code = " + code + " msg - > " + msg);
    }

    @Override
    public void onPaySuccess(TradeResult result) {
        Log.d("taobao", "onPaySuccess msg - > " + result.toString());
    }
}
