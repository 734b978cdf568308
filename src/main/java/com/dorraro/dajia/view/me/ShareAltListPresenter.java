/*
 * Loads the second share tab with the current user's shares, passing the stored user id both as
 * requester and as the user whose list is fetched. onLoadEnd asks for page 1 and onLoadStart for
 * the page after the last one loaded. Both share one ShareAltResponseListener, which sets page.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.ItemListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class ShareAltListPresenter implements ItemListFragment.ItemListCallbacks {
    final MyShareActivity.ShareTabs owner;
    /**
     * Last page loaded, starting at 1; after page 2 arrives, onLoadStart requests page 3.
     */
    int page;
    private Response.Listener<JSONObject> responseListener;

    ShareAltListPresenter(MyShareActivity.ShareTabs tabs) {
        super();
        this.owner = tabs;
        this.page = 1;
        this.responseListener = new ShareAltResponseListener(this);
        return;
    }

    @Override
    public ViewBinder<Object> createViewHolder(Context context) {
        return new ShareAltItemHolder(this);
    }

    @Override
    public void onLoadEnd() {
        DjService.getInstance().getShaibeiListByUser(AppSettings.getString("SETTING_USER_ID"), AppSettings.getString("SETTING_USER_TOKEN"), AppSettings.getString("SETTING_USER_ID"), "1", 1, this.responseListener, new ShareAltErrorListener(this));
        return;
    }

    @Override
    public void onLoadStart() {
        DjService.getInstance().getShaibeiListByUser(AppSettings.getString("SETTING_USER_ID"), AppSettings.getString("SETTING_USER_TOKEN"), AppSettings.getString("SETTING_USER_ID"), "1", (this.page + 1), this.responseListener, new ShareAltRefreshErrorListener(this));
        return;
    }
}
