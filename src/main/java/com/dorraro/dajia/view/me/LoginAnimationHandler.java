/*
 * Starts the login activity's loading animation, with arguments 0, 90 and 300, each time a message
 * arrives, whatever the message holds.
 */
package com.dorraro.dajia.view.me;

import android.os.Handler;
import android.os.Message;

class LoginAnimationHandler extends Handler {
    final LoginActivity activity;

    LoginAnimationHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.startLoadingAnimation(0.0F, 90.0F, 300);
    }
}
