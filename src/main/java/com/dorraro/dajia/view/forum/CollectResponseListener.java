/*
 * Handles the server reply to a favorite request on the forum detail screen: code 10000 marks the
 * thread favorited in both the activity flag and the button state, and any other code shows the
 * server's msg text.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CollectResponseListener implements Response.Listener<JSONObject> {
    final ForumDetailActivity activity;

    CollectResponseListener(ForumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Only 10000 counts as success, and on failure the activity's favorite state is left
        // untouched.
        if (code != 10000) {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "FORUM_COLLECT_SUCCESS");
            activity.isFavorited = true;
            activity.favoriteButton.setSelected(true);
            ToastUtil.getInstance().showShort(R.string.add_fav_success);
        }
    }
}
