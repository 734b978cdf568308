/*
 * Finishes the password-input activity on any message it receives, regardless of the message's
 * what or contents.
 */
package com.dorraro.dajia.view.me;

import android.os.Handler;
import android.os.Message;

class FinishActivityHandler extends Handler {
    final InputPwdActivity activity;

    FinishActivityHandler(InputPwdActivity resetPsdActivity) {
        this.activity = resetPsdActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.finish();
    }
}
