/*
 * Handles the server's answer to a reply posted from ForumReplyActivity. On failure it turns the
 * send button back on and shows the server's message. On success it clears the input, records an
 * analytics event, and finishes the activity with the raw response and the reply's form flag as
 * result extras.
 */
package com.dorraro.dajia.view.forum;

import android.content.Intent;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ReplyResponseListener implements Response.Listener<JSONObject> {

    final ForumReplyActivity activity;

    ReplyResponseListener(ForumReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Any code other than 10000 is a failure, and the activity stays open so the same text can
        // be sent again.
        if (JsonUtils.getInt(response, "code") != 10000) {
            activity.sendButton.setSelected(true);
            activity.sendButton.setText(activity.getString(R.string.send));

            String errMsg = JsonUtils.getString(response,
                    "msg");
            ToastUtil.getInstance().showShort(errMsg);

        } else {
            activity.inputEditText.setText("");
            ToastUtil.getInstance().showShort(
                    activity.getString(R.string.reply_forum_success));
            MobclickAgent.onEvent(activity.activityContext, "FORUM_REPLY_POST_SUCCESS");
            Intent intent = new Intent();
            // The whole JSON response goes back as a string for the calling screen to parse.
            intent.putExtra("EXTRA_FORUM_RESPONSE",
                    response.toString());
            intent.putExtra("EXTRA_FORUM_IS_FORM_H5",
                    activity.replyBean.isFormH5());

            // -1 is the value of Activity.RESULT_OK, so the caller's onActivityResult sees a
            // success.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
