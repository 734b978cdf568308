/*
 * Feeds a general list fragment with pages of a user's follow list, requested for the user id held
 * by the owning activity using the stored login credentials. Both requests share one success
 * listener built in the constructor and differ only in page number and error listener.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment.GeneralListListener;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class AttentionPageLoader implements GeneralListListener {
    final AttentionActivity.AttentionTabsFragment owner;

    AttentionPageLoader(AttentionActivity.AttentionTabsFragment owner) {
        this.owner = owner;
        // Counting starts at 1, matching the page that refresh asks for.
        page = 1;
        listener = new MessagePageListener(this);
    }

    int page;
    private Response.Listener<JSONObject> listener;

    @Override
    public void refresh() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getFollowList(userId, token, this.owner.activity.userId,
            "user_follow", 1, this.listener, new ShareErrorListener(this));
    }

    @Override
    public void loadMore() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        // Asks for the page after page, e.g. page 3 requests page 4; page is not advanced here.
        DjService.getInstance().getFollowList(userId, token, this.owner.activity.userId,
            "user_follow", page + 1, this.listener, new AttentionLoadMoreCallback(this));
    }
    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new UserItemHolder(this);
    }
}
