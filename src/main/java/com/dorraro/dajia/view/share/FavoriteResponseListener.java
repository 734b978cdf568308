/*
 * Applies the server's reply to a favorite add or delete on a ShareDetailActivity and always shows
 * the server's msg as a toast.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class FavoriteResponseListener implements Response.Listener<JSONObject> {
    final ShareDetailActivity activity;

    FavoriteResponseListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        
        int code = JsonUtils.getInt(response, "code");
        // On code 10000 the button shows the new state and isFavorite is inverted; result code 1
        // is set for the caller only when a favorite was removed.
        if (code == 10000) {
            if (activity.isFavorite) {
                activity.favoriteButton.setSelected(false);
                activity.setResult(1);
            } else {
                activity.favoriteButton.setSelected(true);
            }
            activity.isFavorite = !activity.isFavorite;
        }
        
        // Shown whatever the code, so a failure reports the server's own reason.
        String message = JsonUtils.getString(response, "msg");
        ToastUtil.getInstance().showShort(message);
    }
}
