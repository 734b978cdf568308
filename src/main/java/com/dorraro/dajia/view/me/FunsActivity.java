/*
 * Lists the fans of the user whose id came in EXTRA_ATTENTION_USERID. The title comes from
 * EXTRA_FUNS_TITLE, or a default when that is empty. Refresh and load-more both call getFollowList
 * with the stored id and token and the "user_fan" type. They share onResponse but each uses its
 * own error listener. onResponse parses data into a FanPage and updates the footer; page 1
 * replaces the list, or shows the empty view when its count is zero, and later pages append.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.bean.FanPage;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class FunsActivity extends GenericListActivity<Fan> implements Response.Listener<JSONObject> {
    private String attentionUserId;

    /**
     * Starts at 1. After each parsed reply it holds the page number the reply reported.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String funsTitle = getIntent().getStringExtra("EXTRA_FUNS_TITLE");
        // An absent extra and an empty one both fall back to the default title.
        if (TextUtils.isEmpty(funsTitle)) {
            setTitle(getString(R.string.my_funs));
        } else {
            setTitle(funsTitle);
        }
        attentionUserId = getIntent().getStringExtra("EXTRA_ATTENTION_USERID");
    }

    @Override
    public ViewBinder<Fan> createBinder(Context cxt) {
        return new FunsPanelPresenter(this);
    }

    @Override
    public void onRefresh() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");

        DjService.getInstance().getFollowList(userId, token,
                attentionUserId, "user_fan", page + 1,
                this, new FunsRefreshErrorListener(
                        this));
    }

    @Override
    public void onLoadMore() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");

        DjService.getInstance().getFollowList(userId, token,
                attentionUserId, "user_fan", 1,
                this, new FunsLoadMoreErrorListener(
                        this));
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {

            JSONObject data = JsonUtils.getJsonObject(response, "data");
            // When the parser returns null, the list, footer and page field all stay unchanged,
            // and no toast appears.
            FanPage page = ResponseParser.parseFollowPage(data,
                    true);
            if (page != null) {
                getListFragment().updateFooter(page.getPage(),
                        page.getTotalPages());
                // Page 1 always replaces the items, so a page-1 reply after paging resets the
                // list. A reply for page 3, for example, appends to it.
                if (page.getPage() == 1) {
                    // The zero-count test applies only on page 1, so an empty later page just
                    // appends nothing.
                    if (page.getCount() == 0) {
                        showEmpty();
                    } else {
                        setItems(page.getFans());
                    }
                } else {
                    appendItems(page.getFans());
                }
                // The local FanPage shadows the field, so the field has to be named through this.
                this.page = page.getPage();
                setRefreshing(true);
            }

        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
