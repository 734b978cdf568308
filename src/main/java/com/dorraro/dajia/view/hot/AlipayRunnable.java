/*
 * Runs the Alipay PayTask for the encrypt_form string from the pay reply, on the thread
 * PayResponseListener starts, and posts the result string to the activity's messageHandler.
 */
package com.dorraro.dajia.view.hot;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final PayResponseListener owner;
    final String encryptForm;

    AlipayRunnable(PayResponseListener owner, String encryptForm) {
        this.owner = owner;
        this.encryptForm = encryptForm;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(owner.owner.bridge.activity);
        String result = alipay.pay(encryptForm, true);
        // obtainMessage binds the message to that handler, so sendToTarget delivers it there.
        Message message = owner.owner.bridge.activity.messageHandler.obtainMessage();
        message.obj = result;
        message.sendToTarget();
    }
}
