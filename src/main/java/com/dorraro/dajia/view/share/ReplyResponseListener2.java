/*
 * Applies the server reply after the user posts on a ShareDetailActivity. A code other than 10000
 * shows the server's msg. On success it marks the activity, adds one to the visible up counter,
 * puts the user's avatar into the share fragment and shows an optional credit message.
 */
package com.dorraro.dajia.view.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ReplyResponseListener2 implements Response.Listener<JSONObject> {
    final ShareDetailActivity activity;

    ReplyResponseListener2(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            // failed
            // error reporting
            String message = JsonUtils.getString(response,"msg");
            ToastUtil.getInstance().showShort(message);
        } else {

            activity.isMarked = true;
            
            
            activity.upCountView.setSelected(true);
            // The counter text must hold a plain integer, since it is parsed back from the view;
            // for example, "7" becomes 8.
            int upCount = Integer.parseInt(activity.upCountView.getText().toString());
            upCount = upCount + 1;
            activity.upCountView.setText("" + upCount );
            
            

            String userAvatar = AppSettings
                    .getString("SETTING_USER_AVATAR");
            // A missing or empty stored avatar falls back to a fixed default avatar URL.
            if (TextUtils.isEmpty(userAvatar)) {
                userAvatar = "http://static.api.avatarhost.example/default_avatar.png";
            }
            activity.shareFragment.setUserAvatar(userAvatar);
            
            String message = null;
            // Any failure reading data.credit_info.msg is swallowed; message then stays null and
            // no toast appears.
            try {
            	JSONObject information = JsonUtils.getJsonObject(
            			JsonUtils. getJsonObject(response, "data"),"credit_info");
            	
            	message = JsonUtils.getString(
            			information, "msg");
            } catch(Exception ex) {}
            if (!TextUtils.isEmpty(message)) {
            	ToastUtil.getInstance().showShort(message);
            }
        }
    }
}
