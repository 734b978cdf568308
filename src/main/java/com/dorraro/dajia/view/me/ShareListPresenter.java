/*
 * Loads the first share tab from the user's own share list, using the stored user id and token.
 * onLoadEnd requests page 1 and onLoadStart requests the page after the last one loaded. One
 * ShareListResponseListener handles every reply and updates page, while each call gets its own
 * error listener.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.ItemListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class ShareListPresenter implements ItemListFragment.ItemListCallbacks {
    final MyShareActivity.ShareTabs owner;
    /**
     * Last page loaded, starting at 1; with page at 2, onLoadStart requests page 3.
     */
    int page;
    private Response.Listener<JSONObject> responseListener;

    ShareListPresenter(MyShareActivity.ShareTabs tabs) {
        super();
        this.owner = tabs;
        this.page = 1;
        this.responseListener = new ShareListResponseListener(this);
        return;
    }

    @Override
    public ViewBinder<Object> createViewHolder(Context context) {
        return new ShareItemHolder(this);
    }

    @Override
    public void onLoadEnd() {
        DjService.getInstance().getShaibeiMyList(AppSettings.getString("SETTING_USER_ID"), AppSettings.getString("SETTING_USER_TOKEN"), 1, this.responseListener, new ShareListErrorListener(this));
        return;
    }

    @Override
    public void onLoadStart() {
        DjService.getInstance().getShaibeiMyList(AppSettings.getString("SETTING_USER_ID"), AppSettings.getString("SETTING_USER_TOKEN"), (this.page + 1), this.responseListener, new ShareListRefreshErrorListener(this));
        return;
    }
}
