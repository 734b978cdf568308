/*
 * Finishes the password-change screen when a message arrives. The message itself is ignored: the
 * handler saves the token from the stored response, reports RESULT_OK and closes the activity.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class ChangePwdHandler extends Handler {
    final ChangePwdActivity activity;
    final JSONObject response;

    ChangePwdHandler(ChangePwdActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChangePwdActivity.saveTokenFor(activity, response);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
