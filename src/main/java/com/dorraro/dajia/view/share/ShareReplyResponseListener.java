/*
 * Handles the server reply to a posted comment. For any code other than 10000, it resets the send
 * button and shows the server's message. On success, it clears the input and shows a credit
 * message if there is one. It then finishes the activity with RESULT_OK and puts the parsed
 * comment under EXTRA_COMMENT_CONTENT.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareReplyResponseListener implements Response.Listener<JSONObject> {
    
    final ShareReplyActivity activity;
    
    ShareReplyResponseListener(ShareReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            activity.sendButton.setText(activity.getString(R.string.send));
            activity.sendButton.setSelected(true);
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        } else {
            activity.sendButton.setText(activity.getString(R.string.send));
            activity.inputEditText.setText("");
            String creditMsg = null;
            // Any failure while reading data.credit_info.msg is swallowed, which leaves creditMsg
            // null so no credit toast appears.
            try {
               JSONObject data = JsonUtils.getJsonObject(response, "data");
               JSONObject creditInfo = JsonUtils.getJsonObject(data, "credit_info");
               creditMsg = JsonUtils.getString(creditInfo, "msg");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(creditMsg)) {
                ToastUtil.getInstance().showShort(creditMsg);
            }
            // The comment is parsed from the same data object, and this intent with RESULT_OK is
            // what the calling screen receives.
            Comment comment = ResponseParser.parseHotComment(JsonUtils.getJsonObject(response, "data"));
            Intent intent = new Intent();
            intent.putExtra("EXTRA_COMMENT_CONTENT", comment);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
    
}
