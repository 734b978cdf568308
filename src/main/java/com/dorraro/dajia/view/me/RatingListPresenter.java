/*
 * Drives paging for the second ratings tab, using the stored user id and token. refresh requests
 * page 1 and loadMore requests the page after the last one loaded. Every request shares one
 * RatingListResponseListener, which updates page after each parsed reply; only the error listener
 * differs per request.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class RatingListPresenter implements GeneralListFragment.GeneralListListener {
    final MyRatingsActivity.RatingsTabs owner;
    /**
     * Last page loaded. It starts at 1 and is set only by the response listener, so loadMore after
     * page 2 arrives asks for page 3.
     */
    int page;
    private Response.Listener<JSONObject> responseListener;

    RatingListPresenter(MyRatingsActivity.RatingsTabs tabs) {
        super();
        this.owner = tabs;
        this.page = 1;
        this.responseListener = new RatingListResponseListener(this);
        return;
    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new RatingListItemHolder(this);
    }

    @Override
    public void loadMore() {
        DjService.getInstance().getProductReviewList(AppSettings.getString("SETTING_USER_ID"), AppSettings.getString("SETTING_USER_TOKEN"), (this.page + 1), this.responseListener, new RatingListRefreshErrorListener(this));
        return;
    }

    @Override
    public void refresh() {
        DjService.getInstance().getProductReviewList(AppSettings.getString("SETTING_USER_ID"), AppSettings.getString("SETTING_USER_TOKEN"), 1, this.responseListener, new RatingListErrorListener(this));
        return;
    }
}
