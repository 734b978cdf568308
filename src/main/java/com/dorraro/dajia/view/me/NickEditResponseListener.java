/*
 * Handles the reply to a nickname change. On code 10000 it returns the new name to the caller as
 * EXTRA_USER_NAME with RESULT_OK. It then saves the name as SETTING_USER_NAME, shows a success
 * toast and closes the screen. Code 12006 shows the duplicate-nickname message and keeps the
 * screen open. Any other code shows the server message as a long toast.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 编辑昵称返回
 * 
 */
class NickEditResponseListener implements Response.Listener<JSONObject> {
    final EditUserNameActivity activity;
    final String userName;

    NickEditResponseListener(final EditUserNameActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_USER_NAME", userName);
            // Set before finish so the result reaches the calling activity.
            activity.setResult(Activity.RESULT_OK, intent);
            AppSettings.putString2("SETTING_USER_NAME", userName);
            ToastUtil.getInstance().showCentered(activity.getString(R.string.nick_edit_success));
            activity.finish();
        } else if (code == 12006) {
            ToastUtil.getInstance().showCentered(activity.getString(R.string.nick_repeat));
        } else {
            ToastUtil.getInstance().showCenteredLong(
                    JsonUtils.getString(response, "msg"));
        }

    }
}
