/*
 * Completes a comment submission from WriteBrandCommentActivity. A code other than 10000 shows the
 * server message and keeps the screen open. Success shows a toast and parses the returned data
 * into a Comment, then fills its user from values saved in AppSettings. The comment goes back to
 * the caller under EXTRA_COMMENT_CONTENT with RESULT_OK, the activity finishes, and an analytics
 * event is logged by the form's target type.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandCommentSuccessListener implements Response.Listener<JSONObject> {
    final WriteBrandCommentActivity activity;

    BrandCommentSuccessListener(WriteBrandCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            ToastUtil.getInstance().showShort(R.string.comment_success);
            JSONObject dataObj = JsonUtils.getJsonObject(response, "data");
            Comment comment = ResponseParser.parseCommentItem(dataObj);
            // The user's name, nickname and avatar come from locally stored settings, not from the
            // response data, before the comment is handed back.
            UserInfo2 user = comment.getUser();
            user.setName(AppSettings.getString("SETTING_USER_ID"));
            user.setNickname(AppSettings.getString("SETTING_USER_NAME"));
            user.setAvatar(AppSettings.getString("SETTING_USER_AVATAR"));
            Intent data = new Intent();
            data.putExtra("EXTRA_COMMENT_CONTENT", comment);
            // setResult comes before finish, so the result is delivered to the caller when this
            // activity closes.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            // The event is sent after finish; a target type other than brand or product sends no
            // event.
            if ("brand".equals(activity.commentForm.getTargetType())) {
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "COMMENT_BRAND_SUCCESS");
            } else if ("product".equals(activity.commentForm.getTargetType())) {
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "COMMENT_PRODUCT_SUCCESS");
            }
        }
    }
}
