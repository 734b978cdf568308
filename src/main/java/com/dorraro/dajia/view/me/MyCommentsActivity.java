/*
 * Lists the signed-in user's article comments with their replies, paging them from the server into
 * the base list. onRefresh asks for the page after the last one received, and onLoadMore resets to
 * page 1. Both feed the same onResponse, which parses the page, updates the footer and either
 * replaces or appends the items. Server-side failures show the server's message; network failures
 * show a generic toast and stop the spinner.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.ContentItem;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.hot.MyCommentItem;

import org.json.JSONObject;

public class MyCommentsActivity extends GenericListActivity<ContentItem> implements Response.ErrorListener,
        Response.Listener<JSONObject> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_comments_title);
    }

    @Override
    public void onRefresh() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        // Asks for the page after the last one received; for example, after page 2 arrived this
        // requests page 3. The page field itself only changes when a response comes back.
        DjService.getInstance().getArticleCommentList(userId, token, page + 1, this, this);
    }

    @Override
    public void onLoadMore() {
        // Reset before the request is sent, so a failed first-page fetch still leaves page at 1.
        page = 1;
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getArticleCommentList(userId, token, page, this, this);
    }

    @Override
    public ViewBinder<ContentItem> createBinder(Context context) {
        return new MyCommentItem(context);
    }

    /**
     * Last page number the server returned, seeded with 1.
     */
    private int page = 1;

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // 10000 is the only code treated as success; any other code shows the server's msg text.
        if (code == 10000) {
            JSONObject resultData = JsonUtils.getJsonObject(response, "data");
            CommentPage childComment = ResponseParser.parseCommentsWithReplies(resultData);
            // A null parse result is ignored: there is no footer update, no list change, and page
            // stays unchanged.
            if (childComment != null) {
                // The footer gets the page and the page count, for example 3 and 5. The items of
                // page 3 are then appended and page becomes 3, so the next onRefresh asks for 4.
                getListHost().updateFooter(childComment.getPage(), childComment.getPageCount());
                // Page 1 replaces the list, later pages are appended; an empty first page shows
                // the no-data view (showLoading shows it).
                if (childComment.getPage() == 1) {
                    if (childComment.getItems().isEmpty()) {
                        showLoading();
                    } else {
                        setItems(childComment.getItems());
                    }
                } else {
                    appendItems(childComment.getItems());
                }
                page = childComment.getPage();
                setRefreshing(true);
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
        getListFragment().finishRefresh();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
