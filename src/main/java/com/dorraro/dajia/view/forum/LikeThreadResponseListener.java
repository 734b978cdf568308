/*
 * Handles the reply to liking a thread. On code 10000 it records an analytics event and forwards
 * the reply to the page script as a bottomFixedBarClick message. It also marks the thread liked in
 * the activity and the fragment, and raises the like count shown on the button. Any other code
 * only shows the server message.
 */
package com.dorraro.dajia.view.forum;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LikeThreadResponseListener implements Response.Listener<JSONObject> {
    final ForumDetailActivity activity;

    LikeThreadResponseListener(ForumDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "FORUM_UP_THREAD");
            JSONObject jsonObject = new JSONObject();
            JSONObject eventObject = new JSONObject();
            try {
                jsonObject.put("method", "bottomFixedBarClick");
                eventObject.put("fn_index", "0");
                eventObject.put("name", "like");
                jsonObject.put("params", eventObject);
                // This is added after params is attached but is still sent, because params holds
                // eventObject itself; the page receives method plus params containing fn_index,
                // name and data.
                eventObject.put("data", response);
                String script = JsonUtils.toScriptString(jsonObject);
                activity.currentFragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + script + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            activity.isUped = true;
            activity.currentFragment.liked = true;
            activity.upButton.setTextColor(activity.loadColor(R.color.about_version_text));
            activity.upButton.setSelected(true);
            String likenoText = activity.upButton.getText().toString();
            // The button text must be a plain integer: for example, 12 becomes 13, and non-numeric
            // text throws NumberFormatException.
            int likeno = Integer.parseInt(likenoText) + 1;
            activity.upButton.setText("" + likeno);
            if (activity.currentPage == 2) {
                activity.reloadPrevPage();
            }
        }
    }
}
