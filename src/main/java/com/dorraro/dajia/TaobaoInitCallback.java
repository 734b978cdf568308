/*
 * Receives the outcome of Taobao SDK initialisation: success is only logged, while failure is
 * logged as an error and also shown to the user as a short toast carrying the code and message.
 */
package com.dorraro.dajia;

import android.util.Log;

import com.taobao.tae.sdk.callback.InitResultCallback;
import com.dorraro.dajia.view.ToastUtil;

class TaobaoInitCallback implements InitResultCallback {
    final DjApplication application;

    TaobaoInitCallback(DjApplication djApplication) {
        this.application = djApplication;
    }

    @Override
    public void onSuccess() {
        Log.d("taobao", "initTaobaoSuff Success !!!");
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("taobao", "initTaobaoSuff Failure code = " + code + " msg -> " + msg);
        ToastUtil.getInstance().showShort("initTaobaoClient Failure code = " + code + " msg -> " + msg);
    }
}
