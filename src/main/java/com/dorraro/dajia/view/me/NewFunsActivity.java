/*
 * Lists new fans page by page in the base list. onRefresh asks for the page after the last one
 * received and onLoadMore asks for page 1, each with its own error listener, and both land in
 * onResponse. Every successful response first reports a new_fans check time to the server. It then
 * parses the page, updates the footer and replaces or appends the fans.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.bean.FanPage;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class NewFunsActivity extends GenericListActivity<Fan> implements Response.Listener<JSONObject> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.new_funs));
    }

    /**
     * Last page number the server returned; only onResponse changes it.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getNewFansList(userId, token, page + 1, this, new FunsErrorListener(this));
    }

    @Override
    public void onLoadMore() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        // Page 1 is passed directly; the page field stays as it was until the response arrives.
        DjService.getInstance().getNewFansList(userId, token, 1, this, new FunsRefreshErrorListener2(this));
    }

    @Override
    public ViewBinder<Fan> createBinder(Context context) {
        return new FunsItemHolder(this);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            // Called on every successful page, not just the first, so each further page also
            // resends the check time.
            loadFans();
            JSONObject resultData = JsonUtils.getJsonObject(response, "data");
            FanPage fanPage = ResponseParser.parseFollowPage(resultData, true);
            if (fanPage != null) {
                getListFragment().updateFooter(fanPage.getPage(), fanPage.getPageCount());
                if (fanPage.getPage() == 1) {
                    // Emptiness is judged by the total count rather than by the fans list; a total
                    // of 0 calls showLoading instead of setting items.
                    if (fanPage.getTotalCount() == 0) {
                        showLoading();
                    } else {
                        setItems(fanPage.getFans());
                    }
                } else {
                    appendItems(fanPage.getFans());
                }
                // For example, after page 2 arrives, the next onRefresh requests page 3.
                page = fanPage.getPage();
                setRefreshing(true);
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

    public void loadFans() {
        // Sends type 0 with the new_fans key; the results go to listeners separate from the list's
        // own.
        DjService.getInstance().updateCheckTime(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), "new_fans", 0,
                new FunsResponseListener(this), new FunsNoopErrorListener(this));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }
}
